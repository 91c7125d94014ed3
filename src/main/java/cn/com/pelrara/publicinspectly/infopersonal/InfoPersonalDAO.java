package cn.com.pelrara.publicinspectly.infopersonal;

import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.home.UserDAO;
import cn.com.pelrara.publicinspectly.util.Archiver;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户个人信息的本地保存（序列化到配置目录下的文件），以及注册、登录、验证码等服务端请求
 */
public class InfoPersonalDAO
{
	private static String logTag = "[InfoPersonalDAO]";
	private static final String FILE_NAME = "infopersonal.dat";

	/**
	 * 内存中的当前用户，首次使用时从文件读取
	 */
	private static InfoPersonalBO curInfoPersonal;

	private static String getFilePath()
	{
		return Directory.FILE_CONFIG + FILE_NAME;
	}

	/**
	 * 查询当前用户的个人信息。没有保存过时返回一个空的个人信息（手机号为空），不会返回null。
	 * 返回的是副本，修改后需调用 {@link #saveInfoPerson(InfoPersonalBO)} 保存。
	 */
	public static synchronized InfoPersonalBO queryCurinfoPersonal()
	{
		if (curInfoPersonal == null)
		{
			ArrayList list = Archiver.unarchiveFromFile(getFilePath());
			if (list != null && list.size() > 0)
				curInfoPersonal = (InfoPersonalBO) list.get(0);
			else
				curInfoPersonal = new InfoPersonalBO();
		}
		return copy(curInfoPersonal);
	}

	/**
	 * 保存为当前用户的个人信息
	 */
	public synchronized void saveInfoPerson(InfoPersonalBO infoPersonal)
	{
		if (infoPersonal == null)
			return;
		curInfoPersonal = copy(infoPersonal);
		ArrayList<InfoPersonalBO> list = new ArrayList<InfoPersonalBO>();
		list.add(curInfoPersonal);
		if (!Archiver.archiveToFile(list, getFilePath()))
			Logger.error(logTag, "[saveInfoPerson]保存个人信息失败");
	}

	/**
	 * 清除本地保存的个人信息（退出登录）
	 */
	public static synchronized void clearInfoPerson()
	{
		curInfoPersonal = new InfoPersonalBO();
		new File(getFilePath()).delete();
	}

	/**
	 * @return 当前用户ID的字符串形式
	 */
	public static String getIDStr()
	{
		return String.valueOf(queryCurinfoPersonal().getId());
	}

	/**
	 * 通过序列化得到一份独立的副本
	 */
	private static InfoPersonalBO copy(InfoPersonalBO infoPersonal)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(infoPersonal);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			return (InfoPersonalBO) in.readObject();
		}
		catch (Exception e)
		{
			Logger.error(logTag, "[copy]", e);
			return infoPersonal;
		}
	}

	/**
	 * 按手机号从服务端查询用户（getPublicUser），用于登录时比对密码
	 * @return 查到的用户；请求失败或没有该用户时为null
	 */
	public static UserBO userLogin(InfoPersonalBO infoPersonal)
	{
		List<UserBO> list = new UserDAO().getUserListData("", 1, UserDAO.BUFFER_NUM, infoPersonal.getTelPhone());
		if (list == null || list.size() <= 0)
			return null;
		return list.get(0);
	}

	/**
	 * 请求服务端向手机发送验证码，成功时resultStr为验证码
	 */
	public static CommonResult requestIdentify(String telPhone)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='requestIdentify'/><params>")
				.append("<cellPhone>").append(escapeXml(telPhone)).append("</cellPhone>")
				.append("</params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result == null)
			result = new CommonResult(CommonResult.CONNECTION_ERROR, CommonResult.CONNECTION_ERROR_MSG, "");
		return result;
	}

	/**
	 * 把个人信息发送到服务端（按手机号新建或更新用户）
	 * @return 服务端返回的resultStr，失败时为null
	 */
	public static String setNewUserToServer(InfoPersonalBO info)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='setNewUserToServer'/><params>");
		appendParam(sb, "userName", info.getName());
		appendParam(sb, "humanName", info.getHumanName());
		appendParam(sb, "cellPhone", info.getTelPhone());
		appendParam(sb, "password", info.getPassword());
		appendParam(sb, "age", info.getAge());
		appendParam(sb, "gender", info.getSex());
		appendParam(sb, "birthday", info.getBirthday());
		appendParam(sb, "identifyID", info.getCertificateNo());
		appendParam(sb, "email", info.getEmail());
		appendParam(sb, "postAddr", info.getPostAddr());
		appendParam(sb, "postCode", info.getPostCode());
		appendParam(sb, "unitName", info.getUnitName());
		appendParam(sb, "nativeID", info.getNativeID());
		appendParam(sb, "politicalID", info.getPolitycalID());
		appendParam(sb, "position", String.valueOf(info.getJobTypeID()));
		appendParam(sb, "districtID", String.valueOf(info.getDistrictID()));
		appendParam(sb, "streetID", String.valueOf(info.getStreetID()));
		appendParam(sb, "communityID", String.valueOf(info.getCommunityID()));
		appendParam(sb, "volTypes", info.getVolTypes());
		appendParam(sb, "volInfoStr", info.getVolInfoStr());
		appendParam(sb, "serviceItems", info.getServiceItems());
		appendParam(sb, "serviceIntents", info.getServiceIntents());
		appendParam(sb, "inviteCode", info.getCommondPhone());
		sb.append("</params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result == null || result.getErrorCode() != 0)
		{
			Logger.error(logTag, "[setNewUserToServer]发送个人信息失败:" + result);
			return null;
		}
		return result.getResultStr() == null ? "" : result.getResultStr();
	}

	private static void appendParam(StringBuilder sb, String name, String value)
	{
		sb.append('<').append(name).append('>').append(escapeXml(value == null ? "" : value))
				.append("</").append(name).append('>');
	}

	// 转义XML特殊字符，防止请求内容被篡改
	private static String escapeXml(String value)
	{
		if (value == null)
			return null;
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;")
				.replace("\"", "&quot;");
	}
}
