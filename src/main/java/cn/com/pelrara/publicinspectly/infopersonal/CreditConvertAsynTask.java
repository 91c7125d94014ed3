package cn.com.pelrara.publicinspectly.infopersonal;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 按规则兑换积分的异步任务，创建后即开始执行
 */
public class CreditConvertAsynTask extends AsyncTask<Object, Object, String>
{
	private Context context;
	private int convertNum;
	private CreditGuiZeBO guiZe;

	public CreditConvertAsynTask(Context context, int convertNum, CreditGuiZeBO guiZe)
	{
		this.context = context;
		this.convertNum = convertNum;
		this.guiZe = guiZe;
		execute();
	}

	@Override
	protected String doInBackground(Object... params)
	{
		InfoPersonalBO person = InfoPersonalDAO.queryCurinfoPersonal();
		// 手机号 + 时间 + 4位随机数作为本次兑换的唯一标识
		String uniqueID = person.getTelPhone() + new SimpleDateFormat("yyMMddHHmmss").format(new Date())
				+ String.format("%04d", new Random().nextInt(10000));
		return CreditGuiZeDAO.sendExchangedToServer(guiZe.getGuiZeId(), convertNum, guiZe.getNeedMark() * convertNum,
				person.getTelPhone(), uniqueID);
	}

	@Override
	protected void onPostExecute(String result)
	{
		if (result != null)
		{
			// 兑换成功后本地的可用积分同时减少
			InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
			InfoPersonalBO person = InfoPersonalDAO.queryCurinfoPersonal();
			person.setCurMark(person.getCurMark() - guiZe.getNeedMark() * convertNum);
			person.setExcMark(person.getExcMark() + guiZe.getNeedMark() * convertNum);
			infoPersonalDAO.saveInfoPerson(person);
			Toast.makeText(context, "兑换成功", Toast.LENGTH_SHORT).show();
		}
		else
			Toast.makeText(context, "兑换失败", Toast.LENGTH_SHORT).show();
	}
}
