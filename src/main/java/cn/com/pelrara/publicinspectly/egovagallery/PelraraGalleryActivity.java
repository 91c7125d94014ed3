package cn.com.pelrara.publicinspectly.egovagallery;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.GalleryHandler;
import cn.com.pelrara.publicinspectly.GalleryPickListener;
import cn.com.pelrara.publicinspectly.GalleryScanTask;
import cn.com.pelrara.publicinspectly.ImageNameFilter;
import cn.com.pelrara.publicinspectly.ImageTimeComparator;
import cn.com.pelrara.publicinspectly.LatestImageFilter;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.multimedia.GalleryActivity;
import cn.com.pelrara.publicinspectly.multimedia.GalleryActivity.ImageBo;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBSessionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 主要功能：用于对指定目录中的图片进行加载显示，以及后续点击具体图片进行预览和点击选择按钮进行选择的回调接口
 *     屏幕高度用于弹出目录窗口使用
 * 第一步：初始化界面，所有的控件
 * 第二步：获取本地的相册图片
 *     通过SD卡进行获取
 * 第三步：将文件夹信息显示到底部文件夹，并且进行显示
 *
 */
public class PelraraGalleryActivity extends BaseActivity implements ListImageDirPopupWindow.OnImageDirSelected
{
    /**
     * selected() saves the chosen folder's directory under this session key, and
     * findLastSelectedFolder reads it back.
     */
    public static final String KEY_GALLERY_LAST_SELECT_FOLDER = "galleryLastSelectFolder"; //图片预览最后一次选择路径信息
    public static final String TAG = "PelraraGalleryActivity";
    private String uniqueId = null;
    private ProgressDialog progressDialog;
    private GridView gridView;//中间的图片显示区域
    private List<String> imageNames; //当前相册目录下的文件路径下的所有的图片名称

    private File currentFolder; //当前选中的文件夹
    private MultimediaListAdapter adapter; //当前的图片选择和预览处理接口类
    private HashSet<String> selectedPathSet = new HashSet<String>();

    public static final String IS_ALLOW_ORIGINAL_PIC = "IS_ALLOW_ORIGINAL_PIC";
    private boolean allowOriginalPic = false;

    private List<ImageFloder> imageFolders = new ArrayList<ImageFloder>(); //图片文件夹列表
    RelativeLayout anchorLayout;
    ListImageDirPopupWindow dirPopupWindow; //弹出图片目录
    private int screenHeight; //屏幕高度
    private TextView folderNameView; //图片文件夹名称
    private TextView previewView;  //预览按钮所在控件
    private TextView selectView;   //选择按钮所在控件（返回前一页面）


    private ArrayList<ImageBo> selectedImages = new ArrayList<ImageBo>(); //当前选择的图片集合信息

    /**
     * Read and written only through the static accessors below.
     */
    private int pendingPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_egovagallery);

        setTitle("智信图库");

        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Kept for showDirPopup, which sizes the folder popup to 70% of it: a height of 1920 px
        // gives 1344 px.
        screenHeight = outMetrics.heightPixels;

        // Forwarded unchanged to GalleryActivity by startGalleryActivity.
        allowOriginalPic = getIntent().getBooleanExtra(IS_ALLOW_ORIGINAL_PIC, false);

        gridView = (GridView) this.findViewById(R.id.id_gridView);
        folderNameView = (TextView) this.findViewById(R.id.id_image_folder_name);
        previewView = (TextView) this.findViewById(R.id.id_preview_btn);
        selectView = (TextView) this.findViewById(R.id.id_select_btn);
        anchorLayout = (RelativeLayout) this.findViewById(R.id.id_button_container);

        closeButton = (Button)findViewById(R.id.titleButton);

        //使用Environment.MEDIA_MOUNTED来判断SD卡是否准备就绪
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
        } else
        {
            // The dialog is shown before the scan thread starts, so getProgressDialog returns it
            // while the scan runs. Without mounted storage, no dialog is created and no scan is
            // started.
            progressDialog = ProgressDialog.show(this, null, "正在加载...");

            new Thread(new GalleryScanTask(this)).start();
        }

        folderNameView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                if (dirPopupWindow == null) {
                    return;
                }
                dirPopupWindow.setAnimationStyle(R.style.anim_popup_dir); //设置动画效果
                dirPopupWindow.showAsDropDown(anchorLayout, 0, 0);

                // set alpha
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the window behind the popup. The dismiss listener set in showDirPopup
                // restores alpha to 1.0.
                lp.alpha = 0.3f;
                getWindow().setAttributes(lp);
            }
        });
         selectView.setOnClickListener(new View.OnClickListener()
         {
             @Override
             public void onClick(View v) {
                 finishWithResult();
             }
         });
        previewView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                try {
                    // 调用自有gallery控件
                    startGalleryActivity(PelraraGalleryActivity.this, selectedImages.size() <= 0 ? toImageBos(previewPaths) : selectedImages, null, false, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.info(TAG, "使用Acme自主开发的功能打开异常，采用系统默认打开。");
                    // Fallback: opens the first selected image, or else the first folder image, in
                    // the system viewer.
                    if(getSelectedImages(PelraraGalleryActivity.this).size()<=0){
                        if(previewPaths.size()>0){
                            //调用系统自带的阅读程序
                            FileUtil.openMedia(PelraraGalleryActivity.this,previewPaths.get(0));
                        }else{
                            makeToast("预览的图片数量为空,请选择其他文件夹预览。");
                        }
                    }else{
                        FileUtil.openMedia(PelraraGalleryActivity.this, getSelectedImages(PelraraGalleryActivity.this).get(0).localPath);
                    }
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
               PelraraGalleryActivity.this.finish();
            }
        });

        Intent intent = getIntent();
        // Returned unchanged by finishWithResult, and only when non-empty.
        if (intent.hasExtra("uniqueID"))
        {
            uniqueId = intent.getStringExtra("uniqueID");
        }
    }

    /**
     * Static accessors give code that holds an activity reference access to its private fields.
     */
    public static ProgressDialog getProgressDialog(PelraraGalleryActivity activity){
        return activity.progressDialog;
    }

    public static void setPendingPosition(PelraraGalleryActivity activity,int pos){
        activity.pendingPosition = pos;
    }
    public static int getPendingPosition(PelraraGalleryActivity activity){
        return activity.pendingPosition;
    }
    public static void setCurrentFolder(PelraraGalleryActivity activity,File folder){
        activity.currentFolder = folder;
    }
    public static List getImageNames(PelraraGalleryActivity activity){
        return activity.imageNames;
    }
    public static HashSet getSelectedPathSet(PelraraGalleryActivity activity){
        return activity.selectedPathSet;
    }
    public static void clearSelectedPathSet(PelraraGalleryActivity activity){
        // Sets the set to null rather than emptying it, so getSelectedPathSet returns null
        // afterwards.
        activity.selectedPathSet = null;
    }
    public static List getImageFolders(PelraraGalleryActivity activity){
        return activity.imageFolders;
    }
    public static TextView getPreviewView(PelraraGalleryActivity activity){
        return activity.previewView;
    }
    public static TextView getSelectView(PelraraGalleryActivity activity){
        return activity.selectView;
    }

    public static void setSelectedImages(PelraraGalleryActivity activity,ArrayList images){
        activity.selectedImages = images;
    }
    public static ArrayList<ImageBo> getSelectedImages(PelraraGalleryActivity activity){
        return activity.selectedImages;
    }

    public static Handler getLoadHandler(PelraraGalleryActivity activity){
        return activity.loadHandler;
    }
    private Handler loadHandler = new GalleryHandler(this);

    /**
     * 在相册目录中查找上次选择并保存的目录
     * @param folders 父目录信息
     */
    public static ImageFloder findLastSelectedFolder(List<ImageFloder> folders){
        if(folders!=null&&folders.size()>0){
            String lastSelectedPath = DBSessionHelper.getSessionData(KEY_GALLERY_LAST_SELECT_FOLDER);
            if(lastSelectedPath!=null&&!"".equals(lastSelectedPath)){
                for(ImageFloder floder:folders){
                    //进行父级目录的循环查找，找到之前保存的父级目录的信息
                    if(lastSelectedPath.equals(floder.getDir())){
                        return floder;
                    }
                }

            }
        }
        return null;
    }

    /**
     * Never returns null: null input gives an empty list.
     */
    public static ArrayList<ImageBo> toImageBos(List<String> paths){
        ArrayList<ImageBo> bos = new ArrayList<ImageBo>();
        if(paths!=null){
            for(String path:paths){
                bos.add(new ImageBo(path));
            }
            return bos;
        }
        return bos;
    }

    List<String> previewPaths = new ArrayList<String>();  //预览的图片完整路径信息
    MultimediaListAdapter.MediaPickResult pickListener = new GalleryPickListener(this);

    /**
     * 将传过来的文件名称，拼凑称文件路径地址
     */
    public static List buildFullPaths(PelraraGalleryActivity activity,List images){
       return activity.toFullPaths(images);
    }
    /**
     * Joins the current folder's absolute path and each name with "/", for example "/sdcard/DCIM"
     * and "a.jpg" give "/sdcard/DCIM/a.jpg". The result is empty when images or currentFolder is
     * null.
     */
    private List<String> toFullPaths(List<String> images){
        List<String> results = new ArrayList<String>();
        if(images!=null&&currentFolder!=null){
            for(String img:images){
                results.add(currentFolder.getAbsolutePath()+"/"+img);
            }
            return results;
        }
        return  results;
    }

    private Button closeButton;
    public static void showDirPopup(final PelraraGalleryActivity activity,ImageFloder selectedFloder){
        // Full width, 70% of screen height, listing imageFolders with selectedFloder passed in.
        activity.dirPopupWindow = new ListImageDirPopupWindow((int) ViewGroup.LayoutParams.MATCH_PARENT, (int) (activity.screenHeight * 0.7), activity.imageFolders,
                LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.list_dir, null),selectedFloder);


        activity.dirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss() {
                // set alpha
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });

        activity.dirPopupWindow.setOnImageDirSelected(activity);
    }


    /**
     * 最新照片
     */
    public static String findLatestImage(PelraraGalleryActivity activity,String path){
        return activity.findNewestImageIn(path);
    }
    /**
     * Takes the first name after sorting with ImageTimeComparator, or null when no file passes the
     * filter. Any exception, including a path that cannot be listed, is logged and gives null.
     */
    private String findNewestImageIn(String path) {
        String imagePath = null;
        try {
            File mImgDir = new File(path);
            List<String> list = Arrays.asList(mImgDir.list(new LatestImageFilter(this)));
            this.sortFilesByTime(path,list);
            imagePath = list.size() > 0 ? path + "/"
                    + list.get(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "获取目录中最新的一张图片异常。");
        }
        return imagePath;
    }

    /**
     * 针对文件名称，进行时间的倒叙排列
     */
    private void sortFilesByTime(String path,List<String> names){
        // Sorts in place. This works on the fixed-size lists from Arrays.asList, because sorting
        // only replaces elements.
        Collections.sort(names, new ImageTimeComparator(this,path));
    }


    /**
     * 选中同目录文件目录中的文件，进行重新加载和显示处理
     */
    @Override
    public void selected(ImageFloder folder) {
        DBSessionHelper.saveSession(KEY_GALLERY_LAST_SELECT_FOLDER,folder.getDir());
        currentFolder = new File(folder.getDir());
        imageNames = Arrays.asList(currentFolder.list(new ImageNameFilter(this)));

        selectedImages = new ArrayList<ImageBo>();//选择目录清楚选择信息
        selectView.setText("选择(" + 0 + ")");

        // previewPaths is built before the sort, so it keeps the listing order while the grid gets
        // the sorted order.
        previewPaths = toFullPaths(imageNames);
        this.sortFilesByTime(currentFolder.getAbsolutePath(),imageNames);
        adapter =  new MultimediaListAdapter(getApplicationContext(), imageNames,
                R.layout.egovamedia_grid_item, currentFolder.getAbsolutePath(),pickListener);
        gridView.setAdapter(adapter);

        // The count comes from the folder object, not from imageNames.size().
        previewView.setText("预览(" + folder.getCount() + ")"); //设置预览值
        folderNameView.setText(folder.getFolderName()); //设置文件名称
        dirPopupWindow.dismiss();
    }

    /**
     * 启动gallery控件
     * */
    public static void startGalleryActivity(PelraraGalleryActivity activity,ArrayList<ImageBo> previews,ArrayList<ImageBo> selected,boolean isSupportModify,int position ){
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("GalleryActivity_DATA",previews);
        intent.putExtra("GalleryActivity_POS",position);
        intent.putExtra("GalleryActivity_mod",isSupportModify); //是否支持修改图片
        intent.putExtra("GalleryActivity_SELECTED_DATA",selected); //返回存储选择的数据
        intent.putExtra(PelraraGalleryActivity.IS_ALLOW_ORIGINAL_PIC,activity.allowOriginalPic);
        // Request code 1005 means modification is allowed and 1006 means read-only. Only 1005 is
        // handled on return.
        activity.startActivityForResult(intent,isSupportModify?1005:1006);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //预览过后，需要将上次选择的更新到现在的界面中
        if(requestCode == 1005){  //预览可修改操作
            // The returned selection replaces the adapter's list and is passed to pickListener
            // with previewPaths. It is checked before and independently of the result code.
            if(data!=null){
                ArrayList selected = (ArrayList)data.getSerializableExtra("GalleryActivity_SELECTED_DATA");//预览模式下 重新接收选中的数据信息
                if(selected!=null){
                    adapter.selectMediaList = selected;
                    adapter.notifyDataSetChanged();
                    pickListener.onSelect(selected, previewPaths);
                }
            }
            // A result code of 68 also closes this picker and returns the current selection.
            if(resultCode == 68){
                finishWithResult();
            }
        }
    }

    /**
     * 返回界面，将之前选择的信息数据返回到上一页面
     */
    final void finishWithResult() {
        Intent result = new Intent();
        result.putParcelableArrayListExtra("photos", selectedImages);
        if (uniqueId != null && !"".equals(uniqueId)) {
            result.putExtra("uniqueID", uniqueId);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
