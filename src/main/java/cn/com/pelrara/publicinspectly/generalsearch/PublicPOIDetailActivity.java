/*
 * Shows one public point of interest that arrives in the launching intent as the parcelable
 * publicPOIBO: header image, name, address, description and star rating. onCreate finds the views
 * and fills them from the POI only when it is present. A comma-separated media path becomes a
 * swipeable image list handled by the $2 listener, which reads and writes currentImageIndex and
 * touchStartX on this activity. The address line opens a location chooser through $3, and
 * getImageName pulls a display name out of an image entry.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.PublicPOIBO;
import cn.com.pelrara.publicinspectly.home.HomeNewsDAO;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.widget.StarRatingView;

/**
 * 显示多媒体内容界面1，包括主宿餐娱行 
 */
public class PublicPOIDetailActivity extends BaseActivity {
  
  /**
   * Page type values for the pageType extra; their numbers do not follow the order of declaration
   * (MEISHI 1, LVYOUJINGDIAN 2, LVXINGSHE 3).
   */
  public static final int PAGE_TYPE_ZHUSU = 0;
  public static final int PAGE_TYPE_MEISHI = 1;
  public static final int PAGE_TYPE_LVXINGSHE = 3;
  public static final int PAGE_TYPE_LVYOUJINGDIAN = 2;
  public static final int PAGE_TYPE_DEFAULT = 4;
  /** 暂时没用 */
  public int pageType;
  private TextView nameView;

  private TextView addressView;
  private TextView descView;
  private StarRatingView ratingView;
  private Button hiddenButton;
  ImageView imageView; // 多媒体图片
  private int imageCount = 0; // 图片个数
  private static String logTag = "[PublicPOIDetailActivity]";

  /**
   * Index into the split image list; it is package-visible so that the touch listener can step it.
   */
  int currentImageIndex;
  /**
   * X of the last down event on the image, written and read by the touch listener.
   */
  float touchStartX;

  PublicPOIBO poiBO;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_publicpoidetail_main);

    nameView = (TextView) this.findViewById(R.id.title_textview);
    ((Button) this.findViewById(R.id.back_button)).setOnClickListener(new PublicPOIDetailActivity$1(this));
    imageView = (ImageView) this.findViewById(R.id.header_imageview);
    addressView = (TextView) this.findViewById(R.id.address_textview);
    descView = (TextView) this.findViewById(R.id.detail_textview);
    ratingView = (StarRatingView) this.findViewById(R.id.starrating_starbar);
    hiddenButton = (Button) this.findViewById(R.id.b_like);
    hiddenButton.setVisibility(View.GONE);

    Intent intent = this.getIntent();
    // A missing pageType extra gives 0, the PAGE_TYPE_ZHUSU value.
    pageType = intent.getIntExtra("pageType", 0);
    poiBO = intent.getParcelableExtra("publicPOIBO");
    if (poiBO != null) {
      // 第1步：显示图片
      if (TextUtils.isEmpty(poiBO.getMediaPath())) {
        imageView.setBackgroundResource(R.drawable.popdefaultimg);
      }
       else if (poiBO.getMediaPath().contains(",")) {
        // For example "a.jpg,b.jpg" gives two entries and imageCount 2, and the first entry is
        // loaded just below.
        String[] imageStr = poiBO.getMediaPath().split(",");
        imageCount = imageStr.length;
        getImageName(imageStr, currentImageIndex);
        ImageLoader.getInstance().load(
            imageView,
            R.drawable.popdefaultimg,
            HomeNewsDAO.getNewsImageChuang(imageStr[currentImageIndex]),
            Directory.CACHE_VIEWSIMAGE.toString() + imageStr[currentImageIndex],
            R.drawable.popdefaultimg);
        // The first image is loaded while the index still holds its default 0; it is set to 0
        // again before any swipe can change it.
        currentImageIndex = 0;

        // 左右滑动切换图片
        imageView.setOnTouchListener(new PublicPOIDetailActivity$2(this, imageStr));

      } else {
        // A single path with no comma is loaded once and gets no swipe listener.
        ImageLoader.getInstance().load(imageView, R.drawable.popdefaultimg,
            HomeNewsDAO.getNewsImageChuang(poiBO.getMediaPath()),
            Directory.CACHE_VIEWSIMAGE.toString() + poiBO.getMediaPath(), R.drawable.popdefaultimg);
      }
      // 第3步：显示名称
      nameView.setText(poiBO.getPOIName());
      // 第4步：显示地址
      if (poiBO.getAddress() != null && poiBO.getAddress().length() > 0) {
        addressView.setText(poiBO.getAddress());
      } else {
        addressView.setText("无地址描述");
      }
      addressView.setOnClickListener(new PublicPOIDetailActivity$3(this));
      // 第5步：显示描述
      if (poiBO.getDetailDesp() != null && poiBO.getDetailDesp().length() > 0) {
        descView.setText(poiBO.getDetailDesp() + "");
      }
       else if (poiBO.getSimpleDesp() != null && poiBO.getSimpleDesp().length() > 0) {
        descView.setText(poiBO.getSimpleDesp() + "");
      } else
        descView.setText("无");
      // 第6步：显示星级评价
      ratingView.setRating(poiBO.getStarLevelID());
    }
  }

  /**
   * Returns the part of an image entry that starts at its first character strictly between 一 and 龥
   * by String.compareTo, with a .jpg, .png or .jpeg ending removed; for example "img/新闻.jpg" stops
   * at index 4 and gives "新闻".
   */
  public String getImageName(String[] strImages, int currentIndex) {
    String nameString = strImages[currentIndex];
    String nameString2 = strImages[currentIndex];

    int m;
    int n = 0;
    // 从第一个汉字开始截取
    for (m = 0; m < nameString2.length() - 1; m++) {
      String subString = nameString2.substring(m, m + 1);
      if (subString.compareTo("一") > 0 && subString.compareTo("龥") < 0)
        break;
    }
    nameString2 = nameString.substring(m);
    // Only these three lowercase endings are stripped, and the cut is made at the last dot, so
    // "图.b.png" becomes "图.b".
    if (nameString2.endsWith(".jpg") || nameString2.endsWith(".png")
        || nameString2.endsWith(".jpeg")) {
      n = nameString2.lastIndexOf(".");
      nameString2 = nameString2.substring(0, n);
    }

    return nameString2;
  }

}
