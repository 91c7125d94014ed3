/*
 * Shows a list of images in a swipeable pager and, in select mode, lets the user toggle each
 * image's selection and original-picture flag before returning the selection. onCreate reads the
 * images, start position, mode flags and any earlier selection from the launching Intent. It then
 * wires the select bar, confirm and back listeners, and hands itself to the pager adapter and
 * page-change listener. Those helpers and the listener classes reach private state through the
 * static accessors and the package field currentPos. The confirm button, the back icon and the
 * back key each call finishWithResult before finishing.
 */
package cn.com.pelrara.publicinspectly.multimedia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.GalleryPageChangeListener;
import cn.com.pelrara.publicinspectly.GalleryPagerAdapter;
import cn.com.pelrara.publicinspectly.ImageBoCreator;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.widget.HackyViewPager;

import java.util.ArrayList;

public class GalleryActivity extends Activity {
	public static final String GalleryActivity_POS = "GalleryActivity_POS";
	public static final String GalleryActivity_MODE = "GalleryActivity_mod";
	public static final String GalleryActivity_DATA = "GalleryActivity_DATA";
	public static final String GalleryActivity_SELECTED_DATA = "GalleryActivity_SELECTED_DATA";
	public static final String IS_ALLOW_ORIGINAL_PIC = "IS_ALLOW_ORIGINAL_PIC";
	public static final int RES_CODE_SEND = 68;
	private HackyViewPager viewPager;
	private TextView pageIndicator;
	/**
	 * Filled from the Intent in onCreate; images.get(0) is read there in select mode, so that path
	 * expects at least one image.
	 */
	private ArrayList<ImageBo> images;
	private View selectBar;
	private ImageButton originalPicIcon, selectIcon;
	private LinearLayout selectLayout;
	private boolean selectMode = false;
	private boolean allowOriginalPic = false;
	// 当前位置
	int currentPos = 0;
	// 已选中的图片
	private ArrayList<ImageBo> selectedImages = new ArrayList<ImageBo>();
	private View backButton;
	Button confirmButton;
	// 图片总数
	private int totalCount = 0;
	private int initialPos = 0;
	private View originalPicView;

	public static boolean isSelectMode(GalleryActivity activity) {
		return activity.selectMode;
	}

	public static TextView getPageIndicator(GalleryActivity activity) {
		return activity.pageIndicator;
	}

	public static ArrayList<ImageBo> getImages(GalleryActivity activity) {
		return activity.images;
	}

	public static ImageButton getOriginalPicIcon(GalleryActivity activity) {
		return activity.originalPicIcon;
	}

	public static ImageButton getSelectIcon(GalleryActivity activity) {
		return activity.selectIcon;
	}

	/**
	 * currentPos is changed only through this method, and the select and original-picture click
	 * handlers read it to find the image they act on.
	 */
	public static void setCurrentPos(GalleryActivity activity, int currentPos) {
		activity.currentPos = currentPos;
	}

	public static ArrayList getSelectedImages(GalleryActivity activity) {
		return activity.selectedImages;
	}

	public static int getTotalCount(GalleryActivity activity) {
		return activity.totalCount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView installs the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		viewPager = (HackyViewPager) findViewById(R.id.pager);
		pageIndicator = (TextView) findViewById(R.id.txt_gallery_page_indicator);
		selectBar = findViewById(R.id.bar_select);
		originalPicIcon = (ImageButton) findViewById(R.id.gallery_original_point);
		selectIcon = (ImageButton) findViewById(R.id.gallery_point);
		selectLayout = (LinearLayout) findViewById(R.id.pgallery_point_sel);
		backButton = (View) findViewById(R.id.icon_back);
		confirmButton = (Button) findViewById(R.id.btn_select_complete);
		originalPicView = findViewById(R.id.bar_all_pic);
		Intent intent = getIntent();
		images = intent.getParcelableArrayListExtra(GalleryActivity_DATA);
		initialPos = intent.getIntExtra(GalleryActivity_POS, 0);
		selectMode = intent.getBooleanExtra(GalleryActivity_MODE, false);
		// 是否支持原图
		allowOriginalPic = intent.getBooleanExtra(IS_ALLOW_ORIGINAL_PIC, false);
		// In select mode, the empty list created with the field is replaced by the list passed in;
		// otherwise that empty list is kept.
		if (selectMode)
			selectedImages = (ArrayList<ImageBo>) intent
					.getSerializableExtra(GalleryActivity_SELECTED_DATA);
		// 图片总数
		totalCount = images.size();
		pageIndicator.setText("1" + "/" + totalCount);
		// Both icons are first set for images.get(0), the page the indicator names, even when
		// initialPos points elsewhere.
		if (selectMode) {
			selectBar.setVisibility(View.VISIBLE);
			// 选择逻辑
			selectLayout.setOnClickListener(new GalleryActivity$1(this));
			// 初始化icon
			if (selectedImages.contains(images.get(0)))
				selectIcon.setImageResource(R.drawable.gallery_point_sel);
			else
				selectIcon
						.setImageResource(R.drawable.gallery_cirle_bg_normal);
			if (allowOriginalPic) {
				originalPicView.setVisibility(View.VISIBLE);
				if (images.get(0).isOriginalPic == 0) {
					originalPicIcon
							.setImageResource(R.drawable.gallery_cirle_bg_normal);
				} else {
					originalPicIcon
							.setImageResource(R.drawable.gallery_point_sel);
				}
				originalPicView.setOnClickListener(new GalleryActivity$2(this));
			}
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setText("确定(" + selectedImages.size() + ")");
			confirmButton.setOnClickListener(new GalleryActivity$3(this));
		}
		GalleryPagerAdapter pagerAdapter = new GalleryPagerAdapter(this, this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new GalleryPageChangeListener(this));
		// This call comes after the adapter is attached, so the pager has pages to move to at the
		// requested start position.
		viewPager.setCurrentItem(initialPos);
		backButton.setOnClickListener(new GalleryActivity$5(this));
	}

	// 获取预览的尺寸
	public static Pair<Integer, Integer> getImageViewSize(ImageView imageView) {
		// Width falls back from the measured width to the layout-params width, then to the screen
		// width, whenever the current value is 0 or negative. For example, an unmeasured view with
		// MATCH_PARENT (-1) params gets the screen width. Height follows the same chain.
		DisplayMetrics localDisplayMetrics = imageView.getContext()
				.getResources().getDisplayMetrics();
		ViewGroup.LayoutParams localLayoutParams = imageView.getLayoutParams();
		int imageWidth = imageView.getWidth();
		if (imageWidth <= 0)
			imageWidth = localLayoutParams.width;
		if (imageWidth <= 0)
			imageWidth = localDisplayMetrics.widthPixels;
		int imageHeight = imageView.getHeight();
		if (imageHeight <= 0)
			imageHeight = localLayoutParams.height;
		if (imageHeight <= 0)
			imageHeight = localDisplayMetrics.heightPixels;
		return new Pair<Integer, Integer>(imageWidth, imageHeight);
	}

	/**
	 * Picks a subsampling factor from options.outWidth and outHeight, which must already hold the
	 * image's size.
	 */
	public static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		final int imageWidth = options.outWidth;
		final int imageHeight = options.outHeight;
		int inSampleSize = 1;
		// When either side exceeds the request, each side's ratio is rounded and the larger one is
		// used. For example, a 4000x3000 image for 1000x1000 gives ratios 4.0 and 3.0, so the
		// factor is 4.
		if (imageWidth > reqWidth || imageHeight > reqHeight) {
			final float widthScale = imageWidth * 1.0f / reqWidth;
			final float heightScale = imageHeight * 1.0f / reqHeight;
			// 按照宽或者高中缩放比例较大的尺寸去缩放图片.可以避免照片太宽或太高
			inSampleSize = Math.max(Math.round(widthScale),
					Math.round(heightScale));
		}
		options.inSampleSize = inSampleSize;
		// The value in options.inSampleSize keeps the computed factor, but the returned value is
		// raised to 3 whenever it is 2 or less, so the two can differ: 1 stored, 3 returned.
		if (inSampleSize <= 2)
			inSampleSize = 3;
		return inSampleSize;
	}

	/**
	 * Static entry point that lets the listener classes reach the private finishWithResult; it
	 * does not finish the activity itself.
	 */
	static void deliverResult(GalleryActivity activity, int resultCode) {
		activity.finishWithResult(resultCode);
	}

	/**
	 * Outside select mode nothing is set here; in select mode the current selection goes back
	 * under GalleryActivity_SELECTED_DATA with the given code.
	 */
	private void finishWithResult(int resultCode) {
		if (selectMode) {
			Intent data = new Intent();
			data.putExtra(GalleryActivity_SELECTED_DATA, selectedImages);
			setResult(resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// The back key returns the selection with RESULT_OK, the same as the back icon.
		finishWithResult(RESULT_OK);
		finish();
	}

	public static class ImageBo implements Parcelable {
		public static final Parcelable.Creator<ImageBo> CREATOR = new ImageBoCreator();
		// 是否是原图 0否 1是原图
		public int isOriginalPic = 0;
		// 网络路径
		public String httpPath;
		// 本地路径
		public String localPath;
		// 缩略图路径
		public String thumbLocalpath;

		@Override
		public boolean equals(Object o) {
			return (o != null) && (o instanceof ImageBo)
					&& (localPath != null ? localPath
							.equals(((ImageBo) o).localPath)
							: ((ImageBo) o).localPath == null);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Fields are written in the order localPath, httpPath, thumbLocalpath, isOriginalPic,
			// and the CREATOR has to read them back in that same order.
			dest.writeString(localPath);
			dest.writeString(httpPath);
			dest.writeString(thumbLocalpath);
			dest.writeInt(isOriginalPic);
		}

		public ImageBo() {
		}

		public ImageBo(String localPath, String httpPath) {
			this(localPath);
			this.httpPath = httpPath;
		}

		public ImageBo(String localPath) {
			this();
			this.localPath = localPath;
		}

	}
}
