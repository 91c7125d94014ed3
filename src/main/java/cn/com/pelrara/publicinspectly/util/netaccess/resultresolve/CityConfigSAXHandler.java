package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.FuncBo;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.MainFunctionBtnBO;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;

import android.content.res.Resources;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析城市配置（getCityInfo），标签与本地缓存的json键名一致，不区分大小写：
 * <pre>
 * &lt;cityConfig&gt;&lt;servers&gt;http://a/MobileInspectServer,http://b/MobileInspectServer&lt;/servers&gt;&lt;funcVer&gt;3&lt;/funcVer&gt;
 *   &lt;navis&gt;&lt;navi&gt;&lt;navid&gt;1&lt;/navid&gt;&lt;navname&gt;首页&lt;/navname&gt;&lt;classname&gt;home.HomeFragment&lt;/classname&gt;
 *     &lt;drawablename&gt;mainbtn_shouye&lt;/drawablename&gt;&lt;navtype&gt;FRAGMENT&lt;/navtype&gt;
 *     &lt;funcs&gt;&lt;func&gt;&lt;funcid&gt;0&lt;/funcid&gt;&lt;funcname/&gt;&lt;position&gt;0&lt;/position&gt;&lt;layoutName&gt;home_news&lt;/layoutName&gt;&lt;/func&gt;...&lt;/funcs&gt;
 *   &lt;/navi&gt;...&lt;/navis&gt;&lt;/cityConfig&gt;
 * </pre>
 * 返回的列表依次为：服务器地址串（逗号分隔）、功能版本号、导航按钮列表List&lt;MainFunctionBtnBO&gt;。
 */
public class CityConfigSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private static final String PACKAGE = "cn.com.pelrara.publicinspectly";
	private String servers = "";
	private String funcVer = "0";
	private List<MainFunctionBtnBO> btns = new ArrayList<MainFunctionBtnBO>();
	private MainFunctionBtnBO currentBtn;
	private List<FuncBo> currentFuncs;
	private FuncBo currentFunc;
	private StringBuilder textBuffer = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		if (qName.equalsIgnoreCase("navi"))
		{
			currentBtn = new MainFunctionBtnBO();
			currentFuncs = new ArrayList<FuncBo>();
			currentBtn.setFuncs(currentFuncs);
			currentBtn.setType_fun(MainActivity.TYPE_FUN.FRAGMENT);
		}
		else if (qName.equalsIgnoreCase("func"))
		{
			currentFunc = new FuncBo();
		}
		textBuffer.setLength(0);
	}

	@Override
	public void characters(char ch[], int start, int length)
	{
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		String text = textBuffer.toString().trim();
		if (qName.equalsIgnoreCase("servers"))
			servers = text;
		else if (qName.equalsIgnoreCase("funcVer"))
			funcVer = text;
		else if (qName.equalsIgnoreCase("navi"))
		{
			btns.add(currentBtn);
			currentBtn = null;
		}
		else if (qName.equalsIgnoreCase("func"))
		{
			currentFuncs.add(currentFunc);
			currentFunc = null;
		}
		else if (currentFunc != null)
		{
			if (qName.equalsIgnoreCase("funcid"))
				currentFunc.setID(TypeConvert.parseInt(text, 0));
			else if (qName.equalsIgnoreCase("funcname"))
				currentFunc.setFuncName(text);
			else if (qName.equalsIgnoreCase("position"))
				currentFunc.setPosition(TypeConvert.parseInt(text, 0));
			else if (qName.equalsIgnoreCase("layoutName"))
				currentFunc.setLayoutName(text);
		}
		else if (currentBtn != null)
		{
			if (qName.equalsIgnoreCase("navid"))
				currentBtn.setID(TypeConvert.parseInt(text, 0));
			else if (qName.equalsIgnoreCase("navname"))
				currentBtn.setName(text);
			else if (qName.equalsIgnoreCase("classname"))
				currentBtn.setClassName(text);
			else if (qName.equalsIgnoreCase("drawablename"))
			{
				currentBtn.setDrawableName(text);
				Resources res = PublicInspectApp.getInstance().getResources();
				currentBtn.setDrawableID(res.getIdentifier(text, "drawable", PACKAGE));
				currentBtn.setDrawableIDmore(res.getIdentifier(text + "_more", "drawable", PACKAGE));
			}
			else if (qName.equalsIgnoreCase("navtype"))
				currentBtn.setType_fun(text.equalsIgnoreCase("FUNCTION") ? MainActivity.TYPE_FUN.FUNCTION
						: MainActivity.TYPE_FUN.FRAGMENT);
		}
	}

	public List<?> getBoList(String xmlStr)
	{
		try
		{
			SAXParserFactory.newInstance().newSAXParser()
					.parse(new ByteArrayInputStream(xmlStr.getBytes("UTF-8")), this);
			List<Object> config = new ArrayList<Object>();
			config.add(servers);
			config.add(funcVer);
			config.add(btns);
			return config;
		}
		catch (Exception e)
		{
			Logger.error("[CityConfigSAXHandler]", "[CityConfig]xml=" + xmlStr, e);
			return null;
		}
	}
}
