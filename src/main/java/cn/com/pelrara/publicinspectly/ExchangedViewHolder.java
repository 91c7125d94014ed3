package cn.com.pelrara.publicinspectly;

import android.widget.TextView;

import cn.com.pelrara.publicinspectly.infopersonal.CreditExchangedAdapter;

/**
 * 积分兑换记录项布局引用的类
 */
public final class ExchangedViewHolder
{
	final CreditExchangedAdapter	adapter;

	public ExchangedViewHolder(CreditExchangedAdapter adapter)
	{
		this.adapter = adapter;
	}

	public TextView	useCreditView;		// 使用的积分
	public TextView	exchangedCountView;	// 兑换数量
	public TextView	exchangedUnitView;	// 兑换单位
	public TextView	stateView;			// 处理状态
	public TextView	exchangedTimeView;	// 兑换时间
}
