/*
 * Persists app settings as typed getters and setters over the single default MMKV store, each
 * property bound to a fixed string key. A getter returns its default when its key was never
 * written, and a setter writes straight through, so values outlive the process. Every instance,
 * including INSTANCE, reads and writes the same static store.
 */
package app.common;

import com.tencent.mmkv.MMKV;

public final class KvSettings {

    @annotations.NeverNull
    public static final KvSettings INSTANCE = new KvSettings();

    /**
     * Created when the class loads, so MMKV must already be initialised by then.
     */
    public static final MMKV store = MMKV.defaultMMKV();

    /**
     * Extra instances made here still share the static store, so they see the same values as
     * INSTANCE.
     */
    public KvSettings() {}

    // 积分
    public final int getPoints() { return store.decodeInt("points", 20); }
    public final void setPoints(int value) { store.encode("points", value); }

    // 是否需要清理 MMKV
    public final boolean isNeedClearMmkv() { return store.decodeBool("isNeedClearMMKV", false); }
    public final void setNeedClearMmkv(boolean value) { store.encode("isNeedClearMMKV", value); }

    // 同意进入应用标记
    public final boolean isAgreeEnter() { return store.decodeBool("agreeEnter", false); }
    public final void setAgreeEnter(boolean value) { store.encode("agreeEnter", value); }

    // 是否首个进入提示
    public final boolean isFirstTipsEnter() { return store.decodeBool("firstTipsEnter", true); }
    public final void setFirstTipsEnter(boolean value) { store.encode("firstTipsEnter", value); }

    // token
    @annotations.MaybeNull
    public final String getToken() { return store.decodeString("token", ""); }
    public final void setToken(@annotations.MaybeNull String value) { store.encode("token", value); }

    // androidID / 自定义UUID
    @annotations.MaybeNull
    public final String getAndroidId() { return store.decodeString("androidID", ""); }
    public final void setAndroidId(@annotations.MaybeNull String value) { store.encode("androidID", value); }

    @annotations.MaybeNull
    public final String getCustomDeviceUuid() { return store.decodeString("customDeviceUUID", ""); }
    public final void setCustomDeviceUuid(@annotations.MaybeNull String value) { store.encode("customDeviceUUID", value); }

    // 广告开关
    public final int getAdSwitch1() { return store.decodeInt("adSwitch1", 0); }
    public final void setAdSwitch1(int value) { store.encode("adSwitch1", value); }

    public final int getAdSwitch2() { return store.decodeInt("adSwitch2", 0); }
    public final void setAdSwitch2(int value) { store.encode("adSwitch2", value); }

    // 第一次请求权限
    public final int getFirstRequestPermission() { return store.decodeInt("firstRequestPermission", 0); }
    public final void setFirstRequestPermission(int value) { store.encode("firstRequestPermission", value); }

    // MMKV 实例
    public final MMKV getStore() { return store; }

    // 签到：日期与次数
    public final void setSignInDate(@annotations.MaybeNull String date) { store.encode("signInDate", date); }
    public final void setSignInCount(int count) { store.encode("signInCount", count); }

    @annotations.MaybeNull
    public final String getSignInDate() { return store.decodeString("signInDate", ""); }
    public final int getSignInCount() { return store.decodeInt("signInCount", 0); }
}
