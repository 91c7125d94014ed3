/*
 * Finishes a tab switch in the main activity. It selects the current tab and reads that tab's
 * NavItemTag. For fragment tabs it creates the named BaseFragment by reflection, attaches the
 * saved arguments and shows it full screen. It then completes the switch and, one second later,
 * posts the activity's releaseIsBusyFragment callback.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Bundle;
import android.view.ViewGroup;

final class FragmentLoader implements Runnable {
  final MainActivity activity;
  private final Bundle arguments;

  FragmentLoader( MainActivity mainActivity, Bundle bundle ) {
    activity = mainActivity;
    arguments = bundle;
  }

  public final void run() {
    activity.switchTab( activity.currentTab );
    activity.switchNavbar( false );
    NavItemTag navItemTag = ( (NavItemTag) ( (ViewGroup) activity.tabViews.get( activity.currentTab ) )
        .getTag() );
    if( navItemTag.type == MainActivity.TYPE_FUN.FRAGMENT ) {
      try {
        // When highlight suppression is on, the navbar is switched with that flag and the last tab
        // is selected before the fragment is shown.
        if( activity.suppressHighlight ) {
          activity.switchNavbar( activity.suppressHighlight );
          activity.switchNavbar2();
          activity.switchTab( activity.tabViews.size() - 1 );
        }
        // The tab tag names the fragment class to instantiate
        BaseFragment f = (BaseFragment) Class.forName( "cn.com.pelrara.publicinspectly." + navItemTag.className )
            .newInstance();
        if( arguments != null ) {
          f.setArguments( arguments );
        }
        activity.showFullFragment( f, false );
      }
      catch( Exception e ) {
        e.printStackTrace();
      }
    }
    else if( navItemTag.type == MainActivity.TYPE_FUN.FUNCTION ) {
    }
    activity.finishTabSwitch();
    activity.uiHandler.postDelayed( activity.releaseIsBusyFragment, 1000 );
  }
}
