package com.quatatec.enter.http.request;

/**
 * Lists the tracked game events; each pairs the event code sent in requests with a display name
 * and a scene tag.
 */
public enum DataProbeEvent {


    SPLASH("start_up","游戏启动","startup_001"),//游戏启动

    LOGIN("login","游戏登录","login_001"),//游戏登录

    SHARE("share","游戏分享","share_001"),//游戏分享

    CREATE_ROLE("create_role","创建角色","createrole_001"),//创建角色

    START_GAME("game_start","开始游戏","game_start"),//开始游戏

    GAME_EXIT("exit","跳出/退出","exit_001"),//跳出退出

    VISIT_HEART_BEAT("visit_time","访问时长心跳","visit_time_001"),//访问时长心跳

    ROLE_UPLEVER("role_upgrade","角色升级","role_upgrade_001"),//角色升级

    UN_KNOWN("99999","未知","un_known"); //未知，默认值


    public String event;
    public String eventName;
    public String scene;

    DataProbeEvent(String event, String eventName, String  scene) {

        this.event = event;
        this.eventName = eventName;
        this.scene = scene;

    }

    /**
     * Scans the constants in declaration order for a matching event code. "login" gives LOGIN,
     * while an unknown or null value falls through to UN_KNOWN.
     */
    public static DataProbeEvent getEnum(String evenVaule) {

        for (DataProbeEvent enums : values()) {
            if (enums.event.equals(evenVaule)) {
                return enums;
            }
        }
        return UN_KNOWN;
    }
}
