package cn.com.pelrara.publicinspectly.weibo;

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

/**
 * 官方微博：城市的官方微博账号列表（BasicDataService保存的官方数据），点击打开其地址
 */
public class WeiboFragment extends BaseFragment
{

    ViewGroup rootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_weibo, null);
        buildTitle("官方微博", MainActivity.getBtnBack(MainFunctionBtnBO.WEIBO), rootView, R.id.weibo_title,
                R.id.weibo_back);
        this.getMainActivity().addBackButton(new BackButtonBO("官方微博", null));

        LinearLayout layout_main = (LinearLayout) rootView.findViewById(R.id.weibo_list);

        List<NameValueBO> listweibo = SharedPrefTool.getValueList(SPKeys.SP_CITY_ODATA_WEIBO, "OfficialDataWeiBo");

        if (listweibo.size() <= 0)
        {
            Toast.makeText(getActivity(), "没有增加相关官方微博!", Toast.LENGTH_LONG).show();
        } else
        {
            for (int i = 0; i < listweibo.size(); i++)
            {
                final NameValueBO bo = listweibo.get(i);
                LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dial_fragment_item, null);
                layout.setId(i);

                TextView txtName = (TextView) layout.findViewById(R.id.txt_item_name);
                TextView txtValue = (TextView) layout.findViewById(R.id.txt_item_dialnum);

                if (i == 0)
                {
                    layout.setBackgroundResource(R.drawable.list_first);
                } else if (i == listweibo.size() - 1)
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
                        if (!"".equals(bo.getValue()))
                        {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bo.getValue())));
                        } else
                        {
                            Toast.makeText(getActivity(), "打开失败!", Toast.LENGTH_LONG).show();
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
        return rootView;
    }

}
