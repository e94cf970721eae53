package hero.uc.sdk;

/**
 * UC SDK 配置类
 */
public class UCSdkConfig {

    /*
     * 初始化SDK所需参数
     */
    public static int cpId = 0, gameId = 0, serverId = 0;

    /*
     * SDK是否开启调试模式
     */
    public static boolean debugMode = false;
}
