/*
 * Checks by reflection that the marker annotations survive to run time, on a test class, its
 * constructor and parameter, and on the INSTANCE field and token accessors of KvSettings.
 */
package annotations

import app.common.KvSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

@TypeMarker
class Marked @ConstructorMarker constructor(@ParamName("id") val id: Int)

class AnnotationsTest {

    @Test
    fun markersAreReadableAtRunTime() {
        val type = Marked::class.java
        assertTrue(type.isAnnotationPresent(TypeMarker::class.java))
        // Int::class.javaPrimitiveType is int, which matches the constructor's Java parameter
        // type.
        val constructor = type.getConstructor(Int::class.javaPrimitiveType)
        assertTrue(constructor.isAnnotationPresent(ConstructorMarker::class.java))
        // parameterAnnotations[0][0] is the first annotation on the first parameter.
        assertEquals("id", (constructor.parameterAnnotations[0][0] as ParamName).value)

        val settings = KvSettings::class.java
        assertTrue(settings.getField("INSTANCE").isAnnotationPresent(NeverNull::class.java))
        assertTrue(settings.getMethod("getToken").isAnnotationPresent(MaybeNull::class.java))
        assertTrue(settings.getMethod("setToken", String::class.java).parameterAnnotations[0][0] is MaybeNull)
    }
}
