package cn.com.pelrara.publicinspectly.dial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.MainActivity.BackButtonBO;
import cn.com.pelrara.publicinspectly.MainFunctionBtnBO;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.NameValueBO;
import cn.com.pelrara.publicinspectly.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.List;

//@formatter:off 代表关闭格式化代码idea
@SuppressLint("UseSparseArrays")
public class DialFragment extends BaseFragment
{

    /**
     * Built once in onCreate and returned from onCreateView.
     */
    ViewGroup rootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The whole list is inflated and filled here, before any view callback, so onCreateView
        // only hands back this instance.
        rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dial, null);
        buildTitle("快速拨号", MainActivity.getBtnBack(MainFunctionBtnBO.QUICKDIAL), rootView, R.id.layout_title,
                R.id.txt_title);
        // Registers a back-button entry with the same title as the header, so navigation shows
        // this screen as "快速拨号".
        this.getMainActivity().addBackButton(new BackButtonBO("快速拨号", null));

        LinearLayout layout_main = (LinearLayout) rootView.findViewById(R.id.layout_main_dail);

        // Uses the same preference key and list name as DialActivity, so both screens show
        // identical entries.
        List<NameValueBO> listcity = SharedPrefTool.getValueList(SPKeys.SP_CITY_ODATA_DAIL, "OfficialDataDail");

        if (listcity.size() <= 0)
        {
            Toast.makeText(getActivity(), "没有增加相关电话号码!", Toast.LENGTH_LONG).show();
        } else
        {
            for (int i = 0; i < listcity.size(); i++)
            {
                final NameValueBO bo = listcity.get(i);
                LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dial_fragment_item, null);
                // The row id is the list index, unique only within layout_main.
                layout.setId(i);

                TextView txtName = (TextView) layout.findViewById(R.id.txt_item_name);
                TextView txtValue = (TextView) layout.findViewById(R.id.txt_item_dialnum);

                // With one entry, i == 0 matches first, so the only row uses list_first.
                if (i == 0)
                {
                    layout.setBackgroundResource(R.drawable.list_first);
                } else if (i == listcity.size() - 1)
                {
                    layout.setBackgroundResource(R.drawable.list_last);
                } else
                {
                    layout.setBackgroundResource(R.drawable.list_midle);
                }

                layout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // An empty value shows a failure toast. Any other value is dialed directly
                        // through ACTION_CALL, with no confirmation step.
                        if (!"".equals(bo.getValue()))
                        {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bo.getValue()));
                            startActivity(intent);
                        } else
                        {
                            Toast.makeText(getActivity(), "拨号失败!", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                txtName.setText(bo.getName());
                txtValue.setText(bo.getValue());

                layout_main.addView(layout);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Ignores inflater and container and returns the view prepared in onCreate.
        return rootView;
    }

}
//@formatter:on
