/*
 * Returns the external storage root with "/.Hero/" appended, creating that folder when it is
 * missing, or "" when external storage is not mounted.
 */
package hero.zoman.cocos;

import android.os.Environment;

import java.io.File;

public class JniGetSDDirectory {
	// 获取sd卡路径
	public static String getSdDirectory() {
		String sdDir = "";
		boolean sdIsExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdIsExist) {
			sdDir = Environment.getExternalStorageDirectory().toString();//获取跟目录
			sdDir += "/.Hero/";
			File fileDir = new File(sdDir);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
		}
		return sdDir;
	}
}
