package cn.com.pelrara.publicinspectly;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.pelrara.publicinspectly.im.group.GroupInfoActivity;

/**
 * 修改群名称时, 名称为空即在输入框上提示
 */
public final class GroupNameWatcher implements TextWatcher
{
	final GroupInfoActivity activity;

	public GroupNameWatcher(GroupInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		GroupInfoActivity.getNameEditText(activity).setError(s.toString().trim().length() == 0 ? "群名称不能为空" : null);
	}
}
