package app.common;

import com.tencent.mmkv.MMKV;

public final class KvSettings {

    @annotations.NeverNull
    public static final KvSettings INSTANCE = new KvSettings(0);

    /**
     * Static, so INSTANCE and every other instance read and write the same store.
     */
    public static final MMKV store = MMKV.A();

    public KvSettings() {}

    /**
     * The argument is ignored; this overload behaves exactly like the no-argument constructor.
     */
    public KvSettings(int unused) {}

    // 积分
    public final int getPoints() { return store.q("points", 20); }
    public final void setPoints(int value) { store.I("points", value); }

    // 是否需要清理 MMKV
    public final boolean isNeedClearMmkv() { return store.i("isNeedClearMMKV", false); }
    /**
     * The key spelling differs from the method names; getter and setter must keep the identical
     * string "isNeedClearMMKV".
     */
    public final void setNeedClearMmkv(boolean value) { store.N("isNeedClearMMKV", value); }

    // 同意进入应用标记
    public final boolean isAgreeEnter() { return store.i("agreeEnter", false); }
    public final void setAgreeEnter(boolean value) { store.N("agreeEnter", value); }

    // 是否首个进入提示
    public final boolean isFirstTipsEnter() { return store.i("firstTipsEnter", true); }
    public final void setFirstTipsEnter(boolean value) { store.N("firstTipsEnter", value); }

    // token
    @annotations.MaybeNull
    public final String getToken() { return store.w("token", ""); }
    public final void setToken(@annotations.MaybeNull String value) { store.L("token", value); }

    // androidID / 自定义UUID
    @annotations.MaybeNull
    public final String getAndroidId() { return store.w("androidID", ""); }
    public final void setAndroidId(@annotations.MaybeNull String value) { store.L("androidID", value); }

    /**
     * Stored under its own key, separate from "androidID", so the two values are kept apart.
     */
    @annotations.MaybeNull
    public final String getCustomDeviceUuid() { return store.w("customDeviceUUID", ""); }
    public final void setCustomDeviceUuid(@annotations.MaybeNull String value) { store.L("customDeviceUUID", value); }

    // 广告开关
    public final int getAdSwitch1() { return store.q("adSwitch1", 0); }
    public final void setAdSwitch1(int value) { store.I("adSwitch1", value); }

    public final int getAdSwitch2() { return store.q("adSwitch2", 0); }
    public final void setAdSwitch2(int value) { store.I("adSwitch2", value); }

    // 第一次请求权限
    public final int getFirstRequestPermission() { return store.q("firstRequestPermission", 0); }
    public final void setFirstRequestPermission(int value) { store.I("firstRequestPermission", value); }

    // MMKV 实例
    public final MMKV getStore() { return store; }

    // 签到：日期与次数
    public final void setSignInDate(@annotations.MaybeNull String date) { store.L("signInDate", date); }
    /**
     * Date and count are written by separate calls under separate keys, so they are not updated as
     * one step.
     */
    public final void setSignInCount(int count) { store.I("signInCount", count); }

    @annotations.MaybeNull
    public final String getSignInDate() { return store.w("signInDate", ""); }
    public final int getSignInCount() { return store.q("signInCount", 0); }
}
