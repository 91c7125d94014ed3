package cn.com.pelrara.publicinspectly.dial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.NameValueBO;
import cn.com.pelrara.publicinspectly.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.List;

/**
 * Shows the stored quick-dial entries as a vertical list. Tapping an entry places the call at
 * once.
 */
public class DialActivity extends BaseActivity
{

    ViewGroup rootView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.fragment_dial, null);
        // 显示填充了拨号列表的同一个视图
        setContentView(rootView);

        LinearLayout layout_main = (LinearLayout) rootView.findViewById(R.id.layout_main_dail);

        // An empty list shows a toast and leaves the container with no rows.
        List<NameValueBO> listcity = SharedPrefTool.getValueList(SPKeys.SP_CITY_ODATA_DAIL, "OfficialDataDail");

        if (listcity.size() <= 0)
        {
            Toast.makeText(this, "没有增加相关电话号码!", Toast.LENGTH_LONG).show();
        } else
        {
            for (int i = 0; i < listcity.size(); i++)
            {
                final NameValueBO bo = listcity.get(i);
                LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dial_fragment_item, null);
                // The view id is the list index, so ids run 0..n-1 and are unique only within this
                // container.
                layout.setId(i);

                TextView txtName = (TextView) layout.findViewById(R.id.txt_item_name);
                TextView txtValue = (TextView) layout.findViewById(R.id.txt_item_dialnum);

                // The first row, the last row and the middle rows get different backgrounds. With
                // a single entry the i == 0 branch wins, so it gets list_first.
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
                        // An empty number shows a failure toast instead of dialing. ACTION_CALL
                        // dials without a confirmation screen and needs the CALL_PHONE permission.
                        if (!"".equals(bo.getValue()))
                        {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bo.getValue()));
                            startActivity(intent);
                        } else
                        {
                            Toast.makeText(DialActivity.this, "拨号失败!", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                txtName.setText(bo.getName());
                txtValue.setText(bo.getValue());

                layout_main.addView(layout);
            }
        }
    }

}
