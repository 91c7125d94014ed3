package cn.com.pelrara.publicinspectly.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import cn.com.pelrara.publicinspectly.R;

public class FragmentHolderActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_holder);
        // On first creation, adds a new DownHolderFragment into main_frameLayout_fragment. commit schedules the add,
        // so it happens asynchronously, not within this call.
        if (savedInstanceState == null) {
            FragmentTransaction homeFragment = getSupportFragmentManager().beginTransaction();
            homeFragment.add(R.id.main_frameLayout_fragment, new DownHolderFragment());
            homeFragment.commit();
        }
    }
}
