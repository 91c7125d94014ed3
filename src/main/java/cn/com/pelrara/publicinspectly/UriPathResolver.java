/*
 * Turns a content or file Uri into a file-system path. On API 19 and above, the static block looks
 * up DocumentsContract methods by reflection. getPath sends document URIs by authority to external
 * storage, downloads or media handling, and sends other URIs by scheme. queryDataColumn reads the
 * _data column of the first row a ContentResolver query returns. getPath returns null whenever it
 * does not recognise a case.
 */
package cn.com.pelrara.publicinspectly;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 统一资源标识符(Uniform Resource Identifier, 或URI)
 * 本类专用于获取uri的绝对路径
 */
public final class UriPathResolver {
    // 确定版本大于4.4    类比Build.VERSION_CODES.KITKAT，兼容API4
    static final boolean isKitKat = Build.VERSION.SDK_INT >= 19;
    //确认文档API是否调用
    static boolean documentsApiReady = false;
    // 版本大于4.4，动态提前反射方法
    static Class<?> documentsContractClass;
    /**
     * Both stay null unless the static block succeeds, and getPath invokes them only when
     * documentsApiReady is true.
     */
    static Method isDocumentUriMethod,getDocumentIdMethod;
    static{
        // If any lookup fails, documentsApiReady stays false and getPath skips document URIs.
        if(isKitKat){
            try {
                documentsContractClass =Class.forName("android.provider.DocumentsContract");
                isDocumentUriMethod =documentsContractClass.getMethod("isDocumentUri", Context.class, Uri.class);
                getDocumentIdMethod =documentsContractClass.getMethod("getDocumentId", Uri.class);
                documentsApiReady = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //获取路径
    public static String getPath(Context c, Uri uri) throws IllegalAccessException, InvocationTargetException {
        //返回文件路径
        String filePath = null;
        //如果文件Uri
        boolean isDocumentUri=documentsApiReady && (Boolean)isDocumentUriMethod.invoke(documentsContractClass, c,uri);
        //kitkat新的方法改动了，因此这里做个判断处理
        if (isKitKat && isDocumentUri) {
            //外部存储Uri
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            	//内置SD卡路径
                String[] segments = ((String)getDocumentIdMethod.invoke(documentsContractClass, uri)).split(":");
                //第一个参数就是内部存储
                if ("primary".equalsIgnoreCase(segments[0])) {
                    // A document id such as primary:DCIM/a.jpg splits into primary and DCIM/a.jpg,
                    // giving the external storage root plus /DCIM/a.jpg; ids for other volumes
                    // leave the path null.
                    filePath = Environment.getExternalStorageDirectory() + "/" + segments[1];
                }
            }
            //下载的Uri
            else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A non-numeric id yields no path, because Long.valueOf throws
                // NumberFormatException for it.
                String id =(String)getDocumentIdMethod.invoke(documentsContractClass, uri);
                try {
                    filePath = queryDataColumn(c, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id)), null, null);
                } catch (NumberFormatException e) {
                    filePath = null;
                }
            }
            //媒体Uri
            else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // An id such as image:15 splits into type image and row id 15, which is then
                // queried by _id against the matching MediaStore table.
                String[] segments = ((String)getDocumentIdMethod.invoke(documentsContractClass, uri)).split(":");
                //第一个参数是类型
                String type = segments[0];
                Uri targetUri = null;
                if ("image".equals(type)) {
                    targetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("video".equals(type)) {
                    targetUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("audio".equals(type)) {
                    targetUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Types other than image, video and audio have no table here, so the path is null.
                filePath = targetUri == null ? null : queryDataColumn(c, targetUri, "_id=?", new String[]{ segments[1] });
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            //Google Photo
            if("com.google.android.apps.photos.content".equals(uri.getAuthority())){
                // For this authority the last path segment is returned as the path, with no query.
                filePath = uri.getLastPathSegment();
            }
            else{
                filePath = queryDataColumn(c, uri, null, null);
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already carries its path, so no lookup is needed.
            filePath = uri.getPath();
        }
        // Null also results for document URIs from other authorities, since they skip the content
        // and file branches, and for any other scheme.
        return filePath;
    }

    /**
     * Returns the _data value of the first matching row, or null when the query gives no cursor or
     * no rows; the cursor is closed on every path out.
     */
    private static String queryDataColumn(Context c, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        // The same column name is used for every query here, including the downloads, video and
        // audio lookups.
        String column = MediaStore.Images.Media.DATA;
        String path = null;
        String[] projection = new String[] { column };
        try {
            cursor = c.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Throws IllegalArgumentException if the provider's result lacks this column.
            int index = cursor.getColumnIndexOrThrow(column);
            path =  cursor.getString(index);
            return path;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
