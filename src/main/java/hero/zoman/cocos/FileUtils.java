/*
 * Unpacks zip archives from the app's assets or from a file path into a directory, keeping a
 * shared percentage of entries extracted, and checks external storage space beforehand. initCount
 * stores the handler and resets the counters, then getAllUnZipCount adds up the entry counts of
 * the archives in zipNameArray. unZip divides by that total, so this order must be kept before
 * extracting. Callers read progress through getUnZipProcess, and storage problems are reported by
 * sending SDCARD_SIZE or SDCARD_EXIST messages to the stored handler.
 */
package hero.zoman.cocos;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    private static Handler mHandler;

    public static final String ZIP_CCB01 = "ccb1.zip";
    public static final String ZIP_CCB02 = "ccb2.zip";
    public static final String ZIP_CCB03 = "ccb3.zip";
    public static final String ZIP_CCB04 = "ccb4.zip";
    public static final String ZIP_ACTOR = "actor.zip";
    public static final String ZIP_CONFIG = "config.zip";
    public static final String ZIP_ACTOR1 = "actor_10002.zip";
    public static final String ZIP_ACTOR2 = "actor_10003.zip";
    public static final String ZIP_ACTOR3 = "actor_10004.zip";
    public static final String ZIP_ACTOR4 = "actor_10041.zip";
    public static final String ZIP_SOUND01 = "sound1.zip";
    public static final String ZIP_SOUND02 = "sound2.zip";
    public static final String ZIP_SOUND = "sound.zip";
    public static final String ZIP_EFFECT = "effect.zip";
    
    /**
     * Required space in MB when neither needSpace nor an archive name is given.
     */
    public static final int SIZE_RESOURCE = 100;
    
    /**
     * Number of entries across the archives in zipNameArray, directories included; this is the
     * divisor for progress.
     */
    public static int zipTotalCount = 0;
    public static int unZipCount = 0;
    /**
     * Percentage from 0 to 100 of entries extracted, updated by unZip under the class lock.
     */
    public static float unZipProcess = 0;

    /**
     * Archives whose entries make up zipTotalCount; an archive left out here still unpacks but
     * pushes progress past 100.
     */
    public static final String[] zipNameArray = {
    	ZIP_CCB01,
    	ZIP_CCB02,
    	ZIP_CCB03,
    	ZIP_CCB04,
    	ZIP_ACTOR,
        ZIP_CONFIG,
        ZIP_ACTOR1,
        ZIP_ACTOR2,
        ZIP_ACTOR3,
        ZIP_ACTOR4,
        ZIP_SOUND,
        ZIP_EFFECT
    };

    /**
     * Resets the counters so a previous run's totals do not carry into the next one.
     */
    public static void initCount(Handler handler) {
    	mHandler = handler;
    	zipTotalCount = 0;
    	unZipCount = 0;
    	unZipProcess = 0;
    }
    
    /**
     * Adds to zipTotalCount rather than assigning it, so a second call without initCount doubles
     * the total and progress then tops out at 50; an archive that fails to open adds 0.
     */
    public static void getAllUnZipCount(Context context) {
    	for (int i = 0; i < zipNameArray.length; i++) {
            zipTotalCount += getZipFileListCount(context, zipNameArray[i]);
    	}
    }

    /**
     * Extracts every entry of one archive in stream order, creating outputDirectory first if
     * needed; the caller must handle IOException.
     */
    public static void unZip(Context context, String assetsName, String outputDirectory) throws IOException {
        File file = new File(outputDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 含路径分隔符时按文件路径读取，否则从assets读取
        InputStream is;
        if(assetsName.contains("/")){
            is = new FileInputStream(assetsName);
        } else {
        	is = context.getAssets().open(assetsName);
        }

        ZipInputStream zipInputStream = new ZipInputStream(is);

        ZipEntry zipEntry = zipInputStream.getNextEntry();

        // One 1 MB buffer is reused for every file entry of this archive.
        byte[] buffer = new byte[1024 * 1024];
        int count = 0;
        // The trailing separator keeps a sibling such as /data/out2 from passing the prefix test
        // for /data/out; an entry named ../x resolves to /data/x, which fails the test and aborts
        // the whole archive.
        String outputPath = new File(outputDirectory).getCanonicalPath() + File.separator;

        while (zipEntry != null) {
            // 拒绝解压到输出目录之外的条目
            if (!new File(outputDirectory + File.separator + zipEntry.getName()).getCanonicalPath().startsWith(outputPath)) {
                zipInputStream.close();
                throw new IOException("Bad zip entry: " + zipEntry.getName());
            }
            if (zipEntry.isDirectory()) {
                file = new File(outputDirectory + File.separator + zipEntry.getName());
                file.mkdir();
            } else {
                file = new File(outputDirectory + File.separator + zipEntry.getName());
                // createNewFile leaves an existing file alone, but FileOutputStream then truncates
                // it, so existing files are overwritten.
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // read returns -1 at the end of the current entry, so this loop copies exactly one
                // entry.
                while ((count = zipInputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, count);
                }
                fileOutputStream.close();
            }

            // Directory entries count too, matching getZipFileListCount. The unpacking threads
            // share the count, so each step holds the class lock.
            synchronized (FileUtils.class) {
                unZipCount++;
                // With zipTotalCount 200, the 50th entry gives 100 / 200 * 50 = 25.0; a zero total
                // makes the division by zero yield Infinity.
                unZipProcess = (100f / zipTotalCount) * unZipCount;
            }
            zipEntry = zipInputStream.getNextEntry();
        }

        zipInputStream.close();
    }
    
    public static float getUnZipProcess() {
    	return unZipProcess;
    }
    
    /**
     * Lets callers overwrite the shared percentage, which unZip also writes under the class lock.
     */
    public static void setUnZipProcess(float unZipProcess) {
    	FileUtils.unZipProcess = unZipProcess;
    }

    /**
     * Counts entries by walking the stream from assets only, unlike unZip, which also accepts file
     * paths; if opening fails it returns 0, and a read failure returns the count reached so far.
     */
    public static int getZipFileListCount(Context context, String assetsName) {
        int totalCount = 0;

        try {
        	InputStream is = context.getAssets().open(assetsName);

            ZipInputStream zipInputStream = new ZipInputStream(is);

            ZipEntry zipEntry = zipInputStream.getNextEntry();

            while (zipEntry != null) {
                totalCount++;
                zipEntry = zipInputStream.getNextEntry();
            }

            zipInputStream.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return totalCount;
    }

    /**
     * 判断sdcard容量是否足够解压缩的空间
     * @param con
     * @param assetsName
     * @param needSpace 所需要的空间(MB),没有要填为0
     * @param isWarning 空间不足时是否通知Handler
     * @return 空间是否足够
     */
    public static boolean sdCardSizeEnough(Context con, String assetsName, int needSpace, boolean isWarning){
    	
    	// Stays false on every path except enough free space on mounted storage.
    	boolean isEnough = false;
    	
    	String status = Environment.getExternalStorageState();
        if (status.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
        	// 获取sdcard的路径
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSize(); // 获取每Block的大小
            long availableBlocks = statFs.getAvailableBlocks(); // 获取空闲的Block
            // A block size of 4096 with 262144 free blocks gives 1073741824 bytes, which is 1024
            // MB; integer division drops any partial MB.
            long freeSpace = (availableBlocks * blockSize) / 1024 / 1024; // MB
            long sourceSpace = 0;
            
            if (needSpace > 0) { // 如果指定大小，就用指定的
                sourceSpace = needSpace;
            } else {
            	// assetsName must not be null here, since length is called on it.
            	if(assetsName.length() != 0 && !assetsName.equals("")) { // 如果不指定，就要通过AssertManager读大小
            		try {
	            		// 通过assetName来读大小
	            		InputStream is;
		                if(assetsName.contains("/")){
		                    is = new FileInputStream(assetsName);
		                } else {
		                	is = con.getAssets().open(assetsName);
		                }
	                    // available gives the stream's readable byte estimate, and integer
	                    // division turns anything under 1 MB into 0; on IOException sourceSpace
	                    // stays 0, so the check passes.
	                    sourceSpace = is.available() / 1024 / 1024;
	                    is.close();
            		} catch (IOException e){
            			e.printStackTrace();
            		}
            	} else { // 如果assetsName长度为空，则无论如何也得有100M的空间
            		// With no size and no name, the check then asks for 100 MB free.
            		sourceSpace = SIZE_RESOURCE;
            	}
            }
            // The result is false whether or not the SDCARD_SIZE message is sent. The message goes
            // out only when isWarning is set and a handler exists.
            if (sourceSpace > freeSpace) {
            	if (isWarning && (mHandler != null)) { // 通知Handler，发出警告
            		Message msg = mHandler.obtainMessage();
            		msg.what = HeroAndroid.SDCARD_SIZE;
            		msg.sendToTarget();
            	} else { // 不通知，直接返回是否足够
            		isEnough = false; 
            	}
            } else {
            	isEnough = true; 
            }
            // Logs free space in MB only when storage is mounted.
            Log.i("SDCARD_FREE", freeSpace + "");
        } else {
        	// When storage is not mounted, this returns false and sends SDCARD_EXIST only if a
        	// handler is set.
        	if (mHandler != null) {
        		Message msg = mHandler.obtainMessage();
        		msg.what = HeroAndroid.SDCARD_EXIST;
        		msg.sendToTarget();
        	}
        }
    	return isEnough;
    }
}
