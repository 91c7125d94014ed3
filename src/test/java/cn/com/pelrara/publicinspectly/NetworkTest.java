package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.DES;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	private static final String OK = "<?xml version='1.0' encoding='UTF-8'?><commonResult><errorCode>0</errorCode>"
			+ "<errorDesc>12</errorDesc><resultStr>&lt;rows/&gt;</resultStr></commonResult>";

	@Test
	public void encryptedRequestReachesTheServerAndItsAnswerIsRead() throws Exception {
		Backend backend = Backend.start();
		try {
			CommonResult ok = DataAccessFacade.getInstance().requestServer(
					"<?xml version='1.0' encoding='gb2312'?><request><function name='getCityInfo'/><params><city>153</city><funcVer>0</funcVer></params></request>",
					backend.url());
			assertEquals(0, ok.getErrorCode());
			assertTrue(ok.getResultStr().contains("<servers>" + backend.url() + "</servers>"));
			CommonResult refused = DataAccessFacade.getInstance().requestServer(
					"<?xml version='1.0' encoding='gb2312'?><request><function name='getCityInfo'/><params><city>289</city></params></request>",
					backend.url());
			assertEquals(-1, refused.getErrorCode());
		} finally {
			backend.stop();
		}
	}

	@Test
	public void commonResultReadsPlainEncryptedAndEmptyReplies() throws Exception {
		CommonResult plain = new CommonResult(OK);
		assertEquals(0, plain.getErrorCode());
		assertEquals("12", plain.getErrorDesc());
		assertEquals("<rows/>", plain.getResultStr());

		CommonResult encrypted = new CommonResult(new DES(1).encrypt(OK.replace(">0<", ">2<")));
		assertEquals(2, encrypted.getErrorCode());

		assertEquals(-1, new CommonResult((String) null).getErrorCode());
		assertEquals(-1, new CommonResult("not a reply").getErrorCode());
	}
}
