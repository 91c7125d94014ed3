/*
 * Receives GroupUserLayout's cell clicks: invite, delete-mode member, or member detail.
 */
package cn.com.pelrara.publicinspectly.im.group;

import cn.com.im.socketlibrary.bean.User;

public interface GroupUserCallBack {

	public void onAddNewMember();
	public void onDelMember(User u);
	public void onOpenMemberDetail(User u);
}
