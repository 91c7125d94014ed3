/*
 * Drives the bottom input area of a chat screen. It looks up the screen's views and wires four
 * inputs: the emoji pager, a press-and-hold voice recorder, an attachment grid and the text box.
 * The flags isShowEmotion, isAddPanelShown and isVoiceMode record which of these is open, and
 * opening one usually closes the others. Attachment choices start other activities with request
 * codes 1, 2, 5 and 55, and onActivityResult also handles 56. For each, onActivityResult checks
 * the returned files, asks for confirmation in a MessageBox, and passes the data to a listener
 * class. Messages end at IMChatActivity.saveIMMessage through sendIMMessage, and onBackPress
 * closes open panels one per press.
 */
package cn.com.pelrara.publicinspectly.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.emotion.EmotionNaviLayout;
import cn.com.pelrara.publicinspectly.emotion.EmotionPagerAdapter;
import cn.com.pelrara.publicinspectly.emotion.EmotionUtil;
import cn.com.pelrara.publicinspectly.fileexplorer.FileExplorerActivity;
import cn.com.pelrara.publicinspectly.EmotionSelectListener;
import cn.com.pelrara.publicinspectly.ImageAlbumClickListener;
import cn.com.pelrara.publicinspectly.FileAddClickListener;
import cn.com.pelrara.publicinspectly.ImageCaptureClickListener;
import cn.com.pelrara.publicinspectly.ContactShareClickListener;
import cn.com.pelrara.publicinspectly.AddressShareClickListener;
import cn.com.pelrara.publicinspectly.EmotionPageChangeListener;
import cn.com.pelrara.publicinspectly.VoiceStatusListener;
import cn.com.pelrara.publicinspectly.ChatStatusCallback;
import cn.com.pelrara.publicinspectly.MessageInputWatcher;
import cn.com.pelrara.publicinspectly.im.add.IMAddAdapter;
import cn.com.pelrara.publicinspectly.im.add.IMAddItemBO;
import cn.com.pelrara.publicinspectly.multimedia.GalleryActivity;
import cn.com.pelrara.publicinspectly.multimedia.GalleryActivity.ImageBo;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaDAO;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaTools;
import cn.com.pelrara.publicinspectly.report.util.ReportUtil1;
import cn.com.pelrara.publicinspectly.util.CommonUtil;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.MessageBox;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspectly.widget.XGridView;
import cn.com.pelrara.publicinspectly.widget.listrefresh.ListViewRefresh;
import cn.com.im.socketlibrary.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IMChatHolder {
    
    private final String logTag = "[ChatHolder]";
    
    /**
     * Host screen. Every view is looked up from it, and sendIMMessage casts it to IMChatActivity.
     */
    public final Activity activity;
    public ListViewRefresh msgListView;
    public EditText message;
    public ProgressBarWithText progressBar;
    public Button sendMsg;
    /**
     * True while the emoji pager is visible. Only showEmotionView and hideEmotionView change it;
     * toggleEmotionView and onBackPress read it.
     */
    public boolean isShowEmotion = false;
    public LinearLayout emotionLayout ;
    public ViewPager emotionViewPager;
    public ImageView ivSelectEmotion;
    public LinearLayout emotionNaviRootLayout;
    public EmotionNaviLayout emotionNaviLayout;
    
    /**
     * Starts true. While true, the layout is the one showVoiceInput sets: btnVoice shown,
     * btnKeyBord and voiceInputRow hidden. toggleMode flips it, and the emoji button, a tap on the
     * text box and onBackPress set it back to true.
     */
    boolean isVoiceMode = true;
    View voiceInputRow;
    public ImageView btnAdd;
    public ImageView sendVoice;
    public Button btnVoice;
    public View inputRow;
    public View btnKeyBord;
    public TextView voiceStatus;
    public ImageView voiceAnimation;
    public TextView errorTip;
    /**
     * Set by the long-click handler and cleared on the next ACTION_UP or ACTION_CANCEL. A release
     * without a preceding long press therefore neither stops nor sends a recording.
     */
    public boolean isLongPress = false;
    /**
     * Time the long press fired, not when the finger went down. The length check on release
     * measures from here.
     */
    long pressStartTime = 0;
    
    public IMVoiceMessageManager.IMVoiceStatusListener listener;
    
    
    /**
     * Kept separately from addPanel's visibility. toggleAddMenu flips it and hideAddPanel clears
     * it.
     */
    boolean isAddPanelShown = false;
    View addPanel = null;
    private XGridView addGridView = null;
    
    public PopupMenu menu; 
    
    User chatUser;
    protected List<User> receiverList = new ArrayList<User>();
    /**
     * Created by handleAddItem for the two photo items. When SysConfig.isUsePelraraCamera() is
     * false, onActivityResult case 1 reads it, so handleAddItem must have run on this holder
     * first.
     */
    private ReportUtil1 reportUtil;
    
    //最近一次选取的文件路径
    String lastFilePath = null;
    /**
     * Every view is fetched with findViewById, so the activity's content view must already be set.
     * The views then get their listeners, and the attachment grid gets its items.
     */
    public IMChatHolder(Activity activity, User user) {
        super();
        this.activity = activity;
        this.chatUser = user;
        
        this.ivSelectEmotion = (ImageView)this.activity.findViewById(R.id.add_emotion);
        emotionLayout = (LinearLayout) this.activity.findViewById(R.id.emotionViewPagerLayout);
        emotionViewPager = (ViewPager) activity.findViewById(R.id.emotionViewPager);
        
        emotionNaviRootLayout = (LinearLayout) activity.findViewById(R.id.emotioNav_icon_ll);
        
        inputRow = this.activity.findViewById(R.id.inputRow);
        this.sendMsg = (Button)this.activity.findViewById(R.id.ib_send);
        btnAdd = (ImageView)this.activity.findViewById(R.id.btn_add);
        sendVoice = (ImageView)this.activity.findViewById(R.id.ib_voice);
        btnVoice = (Button) this.activity.findViewById(R.id.btn_press_to_speak);
        message = (EditText) this.activity.findViewById(R.id.edittext); 
        
        msgListView = (ListViewRefresh) this.activity.findViewById(R.id.listViewChatDetail);
        this.progressBar = (ProgressBarWithText) this.activity.findViewById(R.id.progressBarDetail);
        
        
        this.voiceInputRow = this.activity.findViewById(R.id.inputVoiceRow);
        
        this.btnKeyBord = this.activity.findViewById(R.id.ib_keyboard);
        
        this.voiceStatus = (TextView)this.activity.findViewById(R.id.voice_status);
        this.voiceAnimation = (ImageView) this.activity.findViewById(R.id.voiceAnimation);
        this.errorTip = (TextView) this.activity.findViewById(R.id.errorTip);
        
        this.addPanel = this.activity.findViewById(R.id.addPanel);
        this.addGridView =(XGridView) this.activity.findViewById(R.id.gridviewAdd);
        
        
        // Emoji pages come from EmotionUtil with a selection listener bound to this holder. The
        // navigation strip is given the page count EmotionUtil reports.
        List<View> views = new ArrayList<View>();
        views.addAll(EmotionUtil.getEmotionPagerChildView(this.activity, new EmotionSelectListener(this)));
        EmotionPagerAdapter vpAdapter = new EmotionPagerAdapter(views);
        EmotionPageChangeListener epcl = new EmotionPageChangeListener(this);
        this.emotionViewPager.setAdapter(vpAdapter);
        this.emotionViewPager.setOnPageChangeListener(epcl);
        //初始化导航
        this.emotionNaviLayout = new EmotionNaviLayout(this.activity, EmotionUtil.getEmotionPagerCount());
        this.emotionNaviRootLayout.addView(this.emotionNaviLayout);   
        
        this.ivSelectEmotion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                
                // Picking the emoji button closes the attachment panel without touching the
                // keyboard and restores the showVoiceInput layout before the pager is toggled.
                hideAddPanel(false);
                if(!isVoiceMode)
                {
                    isVoiceMode = !isVoiceMode;
                    showVoiceInput();
                }
                
                toggleEmotionView();
            }
        });
        
        
        this.listener = new VoiceStatusListener(this);
        
        
        // Recording starts on long press, with the status text shown in red while it prepares.
        // Returning false leaves the event unconsumed.
        sendVoice.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                
                
                voiceStatus.setText("正在准备中...");
                voiceStatus.setTextColor(Color.RED);
                
                pressStartTime = System.currentTimeMillis();
                isLongPress = true;
                IMVoiceMessageManager.getInstance().startCreateVoiceFile();
                return false;
            }
        });
        
        
        // Works with the long-click handler: release stops recording and, if the press was held
        // long enough, sends it; cancel only stops. Returning false keeps the view's own touch
        // handling, which is what detects the long click.
        sendVoice.setOnTouchListener(new  View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                switch (event.getAction() ) {
                case MotionEvent.ACTION_UP: 
                        
                    if(isLongPress)
                    {
                        isLongPress = false;
                        long  endPressTimeMillis = System.currentTimeMillis();
                        IMVoiceMessageManager.getInstance().stopCreateVoiceFile();
                        
                        // Example: the long press fires at 1000 ms and release comes at 2500 ms.
                        // Only 1500 ms have passed, so the toast shows and nothing is sent; a
                        // release at 3200 ms would send.
                        if((endPressTimeMillis - pressStartTime) < 2000)
                        {
                            Toast.makeText(activity, "发送的语音时间太短！", Toast.LENGTH_SHORT).show();
                        }
                        else 
                        {
                            String  file = IMVoiceMessageManager.getInstance().getVoiceFile();
                            // The voice file uses the same map as images (local path plus media
                            // upload path) and is sent as message type 3.
                            HashMap<String, Object> paramsMap = IMChatHolder.createImageMap(file);
                            
                            sendIMMessage(IMChatHolder.this, "语音", paramsMap, 3);
                        }
                        
                    }
                    
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if(isLongPress)
                    {
                        isLongPress = false;
                        IMVoiceMessageManager.getInstance().stopCreateVoiceFile();
                    }
                    break;
                default:
                    break;
                }
                
                
                
                return false;
            }
            
        });
        
        
        
        
        //初始化附加菜单列表
        List<IMAddItemBO> addItemList = new ArrayList<IMAddItemBO>();
        // Item IDs 0, 1 and 8 are case values that handleAddItem switches on. Both photo items
        // share one icon.
        IMAddItemBO bo = new IMAddItemBO();
        bo.setID(0);
        bo.setName("拍照");
        bo.setIconID(R.drawable.im_icon_add_photos);
        addItemList.add(bo);
        
        bo = new IMAddItemBO();
        bo.setID(1);
        bo.setName("图片");
        bo.setIconID(R.drawable.im_icon_add_photos);
        addItemList.add(bo);
        
        bo = new IMAddItemBO();
        bo.setID(8);
        bo.setName("文件");
        bo.setIconID(R.drawable.im_icon_add_file);
        addItemList.add(bo);
        
        
        IMAddAdapter adapter = new IMAddAdapter(this.activity);
        adapter.setList(addItemList);
        this.addGridView.setAdapter(adapter);
        
        
        
        //绑定更多按钮
        btnAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                
                toggleAddMenu();
            }
        });
        
        // Clicks on grid items go through ChatStatusCallback, which holds this holder.
        ChatStatusCallback callback = new ChatStatusCallback(this);
        adapter.setItemClickCallBack( callback);
        
        
        this.message.addTextChangedListener(new MessageInputWatcher(this));
        
        
        
        
        // Tapping the text box closes the attachment panel and the emoji pager, and restores the
        // showVoiceInput layout.
        message.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                if(isAddPanelShown)
                    hideAddPanel(false);
                
                isVoiceMode = true;
                showVoiceInput();
                
                
                hideEmotionView();
            }
        });
        
        
        
    }

    
    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * are seen here.
     */
    public void setReceiverList(List<User> receiverList)
    {
        this.receiverList = receiverList;
    }
     
    /**
     * Also hides the keyboard and swaps the emoji button's icon to a keyboard image.
     * hideEmotionView swaps it back.
     */
    public void showEmotionView()
    {
        this.emotionLayout.setVisibility(View.VISIBLE);
        this.ivSelectEmotion.setBackgroundResource(R.drawable.im_keyboard);
        hideSoftInput();
        isShowEmotion = true;
    }
    
    public void hideEmotionView()
    {
        this.emotionLayout.setVisibility(View.GONE);
        this.ivSelectEmotion.setBackgroundResource(R.drawable.im_emotion);
        isShowEmotion = false;
    }
    
    /**
     * Hiding the pager brings the keyboard back. Showing it does not close the attachment panel;
     * the emoji button's listener does that first.
     */
    public void toggleEmotionView()
    {
        if(isShowEmotion)
        {
            hideEmotionView();
            showSoftInput();
        }
        else 
        {
            showEmotionView();
        }
    }
    
    
    /**
     * Public wrapper over buildImageMap that returns the raw HashMap type. The voice sender uses
     * it.
     */
    public static HashMap createImageMap(String filePath) {
        return buildImageMap(filePath);
    }

    /**
     * Puts the local path under MediaLocalPath and the upload path IMChatUtil derives from it
     * under MediaUploadPath. Case 56 of onActivityResult adds location keys on top.
     */
    private static HashMap<String, Object> buildImageMap(String filePath) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("MediaLocalPath", filePath);
        paramsMap.put("MediaUploadPath",
                IMChatUtil.getIMMediaUploadPath(filePath));
        return paramsMap;
    }
    
    /**
     * Same two keys as buildImageMap, but the upload path comes from IMChatUtil's file variant.
     */
    public static HashMap createFileMap(String filePath) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("MediaLocalPath", filePath);
        paramsMap.put("MediaUploadPath",
                IMChatUtil.getIMFileUploadPath(filePath));
        return paramsMap;
    }

    /**
     * The cast requires holder.activity to be an IMChatActivity; otherwise a ClassCastException is
     * thrown.
     */
    public static void sendIMMessage(final IMChatHolder holder, final String msgContent, final HashMap data, final int messageType) {
        
        ((IMChatActivity)holder.activity).saveIMMessage(msgContent, data
                ,messageType);
        
    }

    
    /**
     * Each case starts another activity whose result returns to onActivityResult under a matching
     * request code. The file explorer uses 5 and contacts use 55, passed here directly; the 1 and
     * 2 given to ReportUtil1 match the photo and album cases there. Any other position does
     * nothing.
     */
    public static void handleAddItem(final IMChatHolder holder, int position) {
        
        switch (position) {
        case 0:
            //拍照
            holder.reportUtil = new ReportUtil1();
            holder.reportUtil.takePhoto(holder.activity,1,false);
            break;
        case 1:
            holder.reportUtil = new ReportUtil1();
            holder.reportUtil.addPhotoFromPelraraGallery(holder.activity,2);
            
            break;
            
        case 8:
        {
            Intent in = new Intent();
            in.setClass(holder.activity, FileExplorerActivity.class);
            holder.activity.startActivityForResult(in, 5);
            
        }
            break;
            
        case 3:
            
            IMChatUtil.startChooseContact(holder.activity, 55);
            break;
            
        default:
            
            
            
            break;}

    
    }
    
    
    /**
     * Flips the input mode after closing the attachment panel and the emoji pager. In the
     * non-voice branch, the keyboard button and voiceInputRow appear and btnVoice is hidden.
     */
    public void toggleMode()
    {
        isVoiceMode = !isVoiceMode;
        hideAddPanel(true);
        hideEmotionView();
        if(isVoiceMode )
        {
            showVoiceInput();
        }
        else {
            hideSoftInput();
            btnKeyBord.setVisibility(View.VISIBLE);
            voiceInputRow.setVisibility(View.VISIBLE);
            btnVoice.setVisibility(View.GONE);
            
            hideSoftInput();
            
        }
    }
    
   
    
    
    final void showVoiceInput()
    {
        this.btnVoice.setVisibility(View.VISIBLE);
        btnKeyBord.setVisibility(View.GONE);
        voiceInputRow.setVisibility(View.GONE);
    }
    
    /**
     * Opening hides the keyboard and the emoji pager and shows btnVoice and the text box. Closing
     * goes through hideAddPanel(true).
     */
    private void toggleAddMenu()
    {
        isAddPanelShown = !isAddPanelShown;
        if(isAddPanelShown)
        {
            isAddPanelShown = true;
            hideSoftInput();
            voiceInputRow.setVisibility(View.GONE);
            btnKeyBord.setVisibility(View.GONE);
            btnVoice.setVisibility(View.VISIBLE);
            message.setVisibility(View.VISIBLE);
            addPanel.setVisibility(View.VISIBLE);
            hideEmotionView();
        }
        else 
        {
            hideAddPanel(true);
        }
    }
    
    
    
    public void hideSoftInput()
    {
        CommonUtil.hideInputKeyboard(this.activity);
    }
    public void showSoftInput()
    {
        CommonUtil.showInputKeyboard(this.activity);
    }
    
    private void hideAddPanel(boolean isHideInputKeyboard)
    {
        this.isAddPanelShown = false;
        this.addPanel.setVisibility(View.GONE);
        if(isHideInputKeyboard)
            CommonUtil.showInputKeyboard(activity);
    }
    
    /**
     * Closes at most one thing per press, in this order: attachment panel, emoji pager, then the
     * non-voice mode. Returns true when something was closed and false when nothing was, so the
     * caller can handle back itself.
     */
    public boolean onBackPress()
    {
        if(isAddPanelShown)
        {
            hideAddPanel(false);
            return true;
        }
        
        if(isShowEmotion)
        {
            hideEmotionView();
            return true;
        }
        
        if(!isVoiceMode)
        {
            isVoiceMode = true;
            showVoiceInput();
            return true;
        }
        
        
        
        return false;
    }
    
    
    
    public void sendPhotoFromSystemGallery(Intent in) {

    }
    
    
    /**
     * Paths come from the ImageBo list under "photos", resized as extractImagePaths does. The
     * confirmation dialog appears only if every file exists.
     */
    public void sendPhotoFromPelraraGallery(Intent in) {
      
        ArrayList<String> picPathList = extractImagePaths(in.getParcelableArrayListExtra("photos"));
        if (checkFileExist(picPathList)) {
            MessageBox.showMessage(this.activity, "确定发送图片？",
                    new ImageAlbumClickListener(this, picPathList));
        }

    }
    
    
    /**
     * Shows the confirmation only when the returned path exists locally; otherwise the result is
     * dropped without a message.
     */
    public void sendFile(Intent in)
    {
        String filePath = in.getStringExtra("file");
        if (FileUtil.isLocalFileExist(filePath)) {
            MessageBox.showMessage(this.activity, "确定发送文件？",
                    new FileAddClickListener(this, filePath));
        }
    }
    
    
    /**
     * A null or empty list counts as all present. Returns false at the first missing path.
     */
    public boolean checkFileExist(List<String> filePathList) {
        if (filePathList != null) {
            for (String filePath : filePathList) {
                if (!FileUtil.isLocalFileExist(filePath)) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Returns true for request codes 1, 2, 5, 55 and 56, whether or not anything is sent, and
     * false for any other code. lastFilePath is reset first so a path from an earlier result is
     * not checked again.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        
        this.lastFilePath = "";
        switch (requestCode) {
        case 1:

            List<String> picPathList = new ArrayList<String>();

            // With SysConfig.isUsePelraraCamera() true, paths arrive either as a string list under
            // "photos" or as gallery ImageBo objects. Otherwise the single photo path is read back
            // from reportUtil.
            if (SysConfig.isUsePelraraCamera()) {

                ArrayList<String> filePathList;

                if (data != null) {

                    if (data.hasExtra("photos")) {
                        filePathList = data
                                .getStringArrayListExtra("photos");
                        // When IS_PROCESS_PIC is false, the pictures go to GalleryActivity under
                        // request code 1, so its result comes back into this same case.
                        if (!data.getBooleanExtra("IS_PROCESS_PIC", true)) {
                            openGalleryWithImages(filePathList);
                            return true;
                        }
                    } else {
                        filePathList = extractImagePaths(
                                data.<ImageBo>getParcelableArrayListExtra("GalleryActivity_SELECTED_DATA"));
                    }
                    // Each path is written to the system album and the media index, and
                    // lastFilePath ends as the last one. Only that last file's existence decides
                    // whether the confirmation below appears.
                    for (String path : filePathList) {
                        this.lastFilePath = path;
                        picPathList.add(this.lastFilePath);
                        // 将图片写入系统相册
                        MultimediaTools.insertPhotoIntoSystem(this.lastFilePath);
                        MultimediaTools.refreshMediaFile(this.lastFilePath);
                    }
                }

            } else {

                // 获取本地拍照图片路径
                this.lastFilePath = reportUtil.getPicTakeLocalPath(activity);
                // 构造成列表
                picPathList.add(this.lastFilePath);
            }

            if (FileUtil.isLocalFileExist(this.lastFilePath)) {
                
                MessageBox.showMessage(
                        activity,
                        "确定发送照片？",
                        new ImageCaptureClickListener(this, picPathList));
                
            }
            
            return true;
          
        case 2:
            
            // 是否相册图片获取
            if (data != null && data.getExtras().containsKey("photos")) {

                sendPhotoFromPelraraGallery(data);

            } else {
                // 系统相册是否获取

                sendPhotoFromSystemGallery(data);

            }
                    
            return true;
          
        case 5:
            
            sendFile(data);
            return true;
        case 55:
            
            //联系人选择
            try {
                
                // Any failure reading the contact list, such as null data or an extra that is not
                // an ArrayList, is caught and logged. An empty list sends nothing.
                Object personListObj = data
                        .getSerializableExtra("ContactChooseResultPersonList");
                
                List userList = (ArrayList) personListObj;
                if (userList != null && userList.size() > 0)
                {
                    MessageBox.showMessage(activity,
                            "确定发送联系人信息？",new ContactShareClickListener(this, userList));
                    
                }
            
              } catch (Exception e) {
                  
                  Logger.error(logTag, "解析返回的联系人数据异常!",e);
              }
            
            return true;
            
            
            
        case 56:
            //地址选择结果返回处理
            try {

                // Missing coordinates default to 0.0 and a missing level to -1. An absent or empty
                // address is replaced by placeholder text.
                double x = data.getDoubleExtra("coordX", 0.0);
                double y = data.getDoubleExtra("coordY", 0.0);
                double z = data.getDoubleExtra("coordZ", 0.0);
                
                String mapAddress = data.getStringExtra("address");
                
                int addrLevel = data.getIntExtra("level",-1);
                
                if (mapAddress == null || mapAddress.equals("")) {
                    mapAddress = "[无地址描述]";
                }

                this.lastFilePath = data
                        .getStringExtra("MapShotImage");
                
                
                // 检查看图文件是否存在
                if (FileUtil.isLocalFileExist(this.lastFilePath)) {
                    
                    
                    // The map snapshot image supplies the media keys. Coordinates, address, level
                    // and AddType 4 are added to the same map for AddressShareClickListener.
                    HashMap<String, Object> paramsMap = IMChatHolder.buildImageMap(this.lastFilePath);
                    paramsMap.put("AddMapx",x);
                    paramsMap.put("AddMapY",y);
                    paramsMap.put("AddMapZ",z);
                    paramsMap.put("AddMapAddr", mapAddress);
                    paramsMap.put("AddMapLevel", addrLevel);
                    paramsMap.put("AddType", 4);
                    
                    final String finalmapAddress = mapAddress;
                    
                    MessageBox.showMessage(activity,
                            "确定发送位置？",new AddressShareClickListener(IMChatHolder.this, finalmapAddress,paramsMap));
    
                    
                    
                    
                } else {
                    Toast.makeText(activity, "获取地图信息失败",
                            Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {

                Logger.error(logTag, "解析返回的地图数据异常!",e);
            }
            
            return true;

        default:
            break;
        }
        return false;
    }

    
    /**
     * Collects each ImageBo's localPath in order. For items with isOriginalPic 0, it shrinks the
     * file in place when either side exceeds SysConfig's limit. Example: with a limit of 1280, a
     * 2000x1000 picture is resized and overwritten at the same path, while 1200x900 is left alone.
     * A null list gives an empty result.
     */
    private static ArrayList<String> extractImagePaths(
            ArrayList<GalleryActivity.ImageBo> RawRes) {
        ArrayList<String> selectFile = new ArrayList<String>();
        String fileName = null;
        if (RawRes != null) {
            for (ImageBo eachRaw : RawRes) {
                fileName = eachRaw.localPath;
                selectFile.add(fileName);

                if (eachRaw.isOriginalPic == 0) {
                    // 按大小缩放
                    int[] size = MultimediaDAO
                            .getPicSize(fileName);
                    int maxWidth = SysConfig
                            .getPhotoWidtHeigth();
                    if (size != null
                            && (size[0] > maxWidth || size[1] > maxWidth)) {
                        MultimediaDAO
                                .resizePic(fileName,
                                        fileName, maxWidth);
                    }
                }
            }
        }
        return selectFile;
    }

    
    /**
     * Wraps each path in an ImageBo and passes the same list as both the gallery data and the
     * selection, with original pictures allowed. Request code 1 sends the result back to the photo
     * case of onActivityResult.
     */
    private void openGalleryWithImages(ArrayList<String> aLocalPics) {

        ArrayList<ImageBo> imageList = new ArrayList<ImageBo>();
        for (String path : aLocalPics) {
            imageList.add(new ImageBo(path));
        }

        Intent i = new Intent(this.activity,
                GalleryActivity.class);
        i.putExtra("GalleryActivity_DATA", imageList);
        i.putExtra("GalleryActivity_mod", true);
        i.putExtra("IS_ALLOW_ORIGINAL_PIC", true);
        i.putExtra("GalleryActivity_SELECTED_DATA",imageList);
        this.activity.startActivityForResult(i, 1);
    }
}
