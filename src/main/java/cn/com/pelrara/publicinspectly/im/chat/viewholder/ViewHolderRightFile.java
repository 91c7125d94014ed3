/*
 * Shows a file the local user sent, reusing the right text holder but switching to its titled
 * block. The title reads "文件", and the content line shows the file name taken from the packet's
 * MediaLocalPath argument. Tapping the block opens the local file through FileUtil if the file
 * still exists.
 */
package cn.com.pelrara.publicinspectly.im.chat.viewholder;

import android.content.Context;
import android.view.View;

import cn.com.pelrara.publicinspectly.util.CommonUtil;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.io.File;

public class ViewHolderRightFile extends ViewHolderRightText {
	public static final String TAG = "ViewHolderRightFile";

	public ViewHolderRightFile(Context context) {
		super(context);
	}

	@Override
	public void findViews() {
		// Must run first: the parent's findViews shows the plain bubble and hides the titled
		// block, and the lines below reverse that.
		super.findViews();

		msgLayout.setVisibility(View.GONE);
		textLayout.setVisibility(View.VISIBLE);

		tvTitle.setVisibility(View.VISIBLE);
		tvSubContent.setVisibility(View.GONE);
	}

	@Override
	public void fillData(final ImPacket packet) {
		super.fillData(packet);
		// With no MediaLocalPath, the title, the content and the click listener are left as they
		// were.
		final String path = TypeConvert.parseString(packet.getArg("MediaLocalPath"), null);
		if (path != null) {
			// The name is the text after the last slash, so "/x/docs/a.pdf" gives "a.pdf"; a path
			// with no slash gives index -1 + 1 = 0 and keeps the whole path.
			String name = path.substring(path.lastIndexOf("/") + 1);

			tvTitle.setText("文件");
			// When CommonUtil.isStrInvalidate returns true for the name, the name is shown;
			// otherwise the content line is hidden.
			if (CommonUtil.isStrInvalidate(name)) {
				tvContent.setVisibility(View.VISIBLE);
				tvContent.setText(name);
			}else {
				tvContent.setVisibility(View.GONE);
			}

			textLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					File fileTmp = new File(path);
					// Existence is checked at tap time, so a file that is gone makes the tap do
					// nothing.
					if(fileTmp.exists()){
						FileUtil.openFile(context, fileTmp);
					}
				}
			});
		}
	}
}
