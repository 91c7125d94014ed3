package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.XmlHelper;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 用户列表解析：每个row元素生成一个UserBO，字段标签不区分大小写。基本字段与本地人员表的列名相同
 * （USERID、USERNAME、GENDER、PWD、CELLPHONE、LASTLOGINTIME、CLIENTVER、MARK、GRADE、IMEI、HEADIMG、CREATETIME、REMARK），
 * 其余字段用字段名的大写（HUMANNAME、AGE、CURMARK、CITYCODE、LEVEL、DISTRICTID、DISTRICTNAME……）
 */
public class UserDataSAXHandler extends DefaultHandler implements IBoListAssemler {

	private List<UserBO> users;

	private UserBO currentUser;

	private StringBuilder text;

	private String tag = "[UserDataSAXHandler]";

	/**
	 * 传入的列表为null时新建一个列表；解析结果追加到该列表
	 */
	public UserDataSAXHandler(List<UserBO> users) {
		if (users == null)
			this.users = new ArrayList<UserBO>();
		else
			this.users = users;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (text != null) {
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equalsIgnoreCase("row")) {
			users.add(currentUser);
			return;
		}
		if (currentUser == null) {
			return;
		}
		String s = XmlHelper.ParseEnityToChar(text.toString());
		if (s.length() > 0 && s.charAt(s.length() - 1) == '\n')
			s = s.substring(0, s.length() - 1);

		String name = qName.toUpperCase();
		if (name.equals("USERID"))
			currentUser.setUserID(TypeConvert.parseInt(s, 0));
		else if (name.equals("USERNAME"))
			currentUser.setUserName(s);
		else if (name.equals("HUMANNAME"))
			currentUser.setHumanname(s);
		else if (name.equals("GENDER"))
			currentUser.setGender(s);
		else if (name.equals("AGE"))
			currentUser.setAge(s);
		else if (name.equals("PWD"))
			currentUser.setPassword(s);
		else if (name.equals("CELLPHONE"))
			currentUser.setCellPhone(s);
		else if (name.equals("LASTLOGINTIME"))
			currentUser.setLastLoginTime(s);
		else if (name.equals("CLIENTVER"))
			currentUser.setClientVer(s);
		else if (name.equals("MARK"))
			currentUser.setMark(TypeConvert.parseInt(s, 0));
		else if (name.equals("CURMARK"))
			currentUser.setCurMark(TypeConvert.parseInt(s, 0));
		else if (name.equals("GRADE"))
			currentUser.setGrade(TypeConvert.parseInt(s, 0));
		else if (name.equals("IMEI"))
			currentUser.setImei(s);
		else if (name.equals("HEADIMG"))
			currentUser.setHeadImgPath(s);
		else if (name.equals("CREATETIME"))
			currentUser.setCreateTime(s);
		else if (name.equals("REMARK"))
			currentUser.setRemark(s);
		else if (name.equals("CITYCODE"))
			currentUser.setCityCode(s);
		else if (name.equals("CERTIFICATENO"))
			currentUser.setCertificateNo(s);
		else if (name.equals("LEVEL"))
			currentUser.setLevel(TypeConvert.parseInt(s, 0));
		else if (name.equals("DISTRICTID"))
			currentUser.setDistrictID(TypeConvert.parseInt(s, 0));
		else if (name.equals("DISTRICTNAME"))
			currentUser.setDistrictName(s);
		else if (name.equals("STREETID"))
			currentUser.setStreetID(TypeConvert.parseInt(s, 0));
		else if (name.equals("STREETNAME"))
			currentUser.setStreetName(s);
		else if (name.equals("COMMUNITYID"))
			currentUser.setCommunityID(TypeConvert.parseInt(s, 0));
		else if (name.equals("COMMUNITYNAME"))
			currentUser.setCommunityName(s);
		else if (name.equals("VOLTYPES"))
			currentUser.setVolTypes(s);
		else if (name.equals("VOLTYPE"))
			currentUser.setVoltype(s);
		else if (name.equals("VOLTYPENAME"))
			currentUser.setVolTypeName(s);
		else if (name.equals("VOLINFO"))
			currentUser.setVolInfoStr(s);
		else if (name.equals("BIRTHDAY"))
			currentUser.setBirthday(s);
		else if (name.equals("SERVICEITEMS"))
			currentUser.setServiceItems(s);
		else if (name.equals("SERVICEITEMNAME"))
			currentUser.setServiceItemName(s);
		else if (name.equals("SERVICEINTENTS"))
			currentUser.setServiceIntents(s);
		else if (name.equals("SERVICEINTENTNAME"))
			currentUser.setServiceIntentName(s);
		else if (name.equals("EDUCATIONID"))
			currentUser.setEducationID(s);
		else if (name.equals("POSITION"))
			currentUser.setPosition(s);
		else if (name.equals("NATIVEID"))
			currentUser.setNativeID(s);
		else if (name.equals("POLITICALID"))
			currentUser.setPolitycalID(s);
		else if (name.equals("UNITNAME"))
			currentUser.setUnitName(s);
		else if (name.equals("POSTADDR"))
			currentUser.setPostAddr(s);
		else if (name.equals("POSTCODE"))
			currentUser.setPostCode(s);
		else if (name.equals("EMAIL"))
			currentUser.setEmail(s);
		else if (name.equals("IDENTIFYID"))
			currentUser.setIdentifyID(s);
		else if (name.equals("CONTINUEDATE"))
			currentUser.setContinueDate(TypeConvert.parseInt(s, 0));
		else if (name.equals("ISSIGNED"))
			currentUser.setIsSigned(TypeConvert.parseInt(s, 0));
		else if (name.equals("POS"))
			currentUser.setPos(TypeConvert.parseInt(s, 0));
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equalsIgnoreCase("row")) {
			currentUser = new UserBO();
		}
		text = new StringBuilder();
	}

	// 不加载外部实体
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}

	@Override
	public List<?> getBoList(String source) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			parser.parse(new ByteArrayInputStream(source.getBytes("UTF-8")), this);
			return users;
		} catch (Exception e) {
			Logger.error(this.tag, "[UserData]xml=" + source, e);
		}
		return null;
	}
}
