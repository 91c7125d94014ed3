/*
 * IDone callback that, when fired, reloads the user info on the InfoPersonActivity it reaches
 * through the InfoPersonActivity$1 instance given at construction.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.InfoPersonActivity$1;
import cn.com.pelrara.publicinspectly.itf.IDone;

public final class InfoPersonActivityCallback implements IDone {
   final InfoPersonActivity$1 anonymousOwner;
	
   public InfoPersonActivityCallback(InfoPersonActivity$1 anonymousOwner){
	   this.anonymousOwner=anonymousOwner;
   }

	@Override
	public void doCallBack() {
		InfoPersonActivity.loadUserInfo(InfoPersonActivity$1.getActivity(anonymousOwner));
	}

}
