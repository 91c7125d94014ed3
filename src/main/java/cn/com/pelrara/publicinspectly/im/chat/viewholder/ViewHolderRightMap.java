/*
 * Shows a location message the local user sent, built on the right photo holder. The description
 * view under the image is made visible and given full width. After the normal photo bind, the base
 * class's showMapAddressImage fills the image, the description and the container from the packet.
 */
package cn.com.pelrara.publicinspectly.im.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.im.socketlibrary.packet.ImPacket;

public class ViewHolderRightMap extends ViewHolderRightPhoto {
    public static final String TAG = "ViewHolderRightMap";

    public ViewHolderRightMap(Context context) {
        super(context);
    }

    @Override
    public void findViews() {
        super.findViews();
        descView.setVisibility(View.VISIBLE);

        // Width MATCH_PARENT and height WRAP_CONTENT replace whatever params descView had.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        descView.setLayoutParams(lp);
    }

    @Override
    public void fillData(ImPacket packet) {
        super.fillData(packet);
        // Runs after super.fillData, so the map rendering comes after the photo holder's image
        // load.
        showMapAddressImage(packet, ivPhoto, descView, imgLayout);
    }
}
