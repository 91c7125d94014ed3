package cn.com.pelrara.publicinspectly;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.infopersonal.CreditHuafeiAdapter;

/**
 * 积分兑换规则项布局引用的类
 */
public final class CreditHuafeiViewHolder
{
	final CreditHuafeiAdapter	adapter;

	public CreditHuafeiViewHolder(CreditHuafeiAdapter adapter, byte unused)
	{
		this.adapter = adapter;
	}

	public LinearLayout	itemLayout;		// 项背景
	public TextView		unitNameView;	// 兑换面值
	public TextView		markView;		// 需要的积分
	public Button		convertButton;	// 兑换按钮
}
