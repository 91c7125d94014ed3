/*
 * Shows the user's case list for one report type. onCreate builds the screen from a MyCaseDAO and
 * its MyCaseBO, reads the type and phone from the launching intent, and labels the title and
 * buttons. The report type from the intent decides both the title and which screen the report
 * button opens. The list download starts at the end of onCreate.
 */
package cn.com.pelrara.publicinspectly.mycase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.StringConfigDAO.ShouYeCanstant;
import cn.com.pelrara.publicinspectly.report.ReportActivity;
import cn.com.pelrara.publicinspectly.report.ReportHomeActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

public class MyCaseActivity extends BaseActivity
{
    private MyCaseDAO myCaseDAO = null;

    private MyCaseBO myCaseBO = null;

    public static final String MAIN_CONTEXT = "main_activity_context";

    /**
     * 界面类型
     */
    public static final String REPORT_TYPE = "report_type";

    /**
     * Set from the REPORT_TYPE extra in onCreate, with 0 as the default. Types 0 to 3 have titles
     * and report-button targets; other values leave the title unchanged and make the report button
     * just close the screen.
     */
    int reportType = 0;

    /**
     * 当前登录人员的手机号
     */
    public static final String CELLPHONE = "cellphone";

    /**
     * 当前登录人员的手机号
     */
    public String mCellPhone = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The view comes from the DAO's MyCaseBO, so the DAO must be created before
        // setContentView.
        myCaseDAO = new MyCaseDAO(this, MyCaseDAO.CASE_ALL,null);
        myCaseBO = myCaseDAO.getMyCaseBO();

        setContentView(myCaseBO.getView());

        Intent intent = getIntent();
        reportType = intent.getIntExtra(REPORT_TYPE, 0);
        String cellphone = intent.getStringExtra(CELLPHONE);
        // An empty phone extra is treated like a missing one, which leaves mCellPhone null.
        if (cellphone != null && !"".equals(cellphone))
        {
            mCellPhone = cellphone;
        }

        switch (reportType)
        {
        case 0:
            myCaseBO.getTitleTextView().setText("回复");
            break;
        case 1:
            myCaseBO.getTitleTextView().setText(ShouYeCanstant.reportType1);
            break;
        case 2:
            myCaseBO.getTitleTextView().setText(ShouYeCanstant.reportType2);
            break;
        case 3:
            // For type 3 the title depends on the current city code. Code 153 uses the configured
            // type-3 name; any other city relabels the screen and its report button as
            // consultation.
            if (SysConfig.getNowcitycode().equals("153"))
            {
                myCaseBO.getTitleTextView().setText(ShouYeCanstant.reportType3);
            }
            else
            {
                myCaseBO.getTitleTextView().setText("咨询问答");
                myCaseBO.getReportButton().setText("新咨询");
            }
            break;
        default:
            break;
        }

        myCaseBO.getBackButton().setVisibility(View.VISIBLE);

        myCaseBO.getBackButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // Only type 3 makes the report button visible here, although its click handler below
        // covers types 0 to 3.
        if (reportType == 3)
        {
            myCaseBO.getReportButton().setVisibility(View.VISIBLE);
        }

        myCaseBO.getReportButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This screen closes before the next one starts; for types outside 0 to 3 nothing
                // is launched.
                finish();
                // ReportActivity is the default target. Type 0 replaces it with
                // ReportHomeActivity, and types 1 to 3 pass the type as both item and pageType,
                // together with a title.
                Intent intent = new Intent();
                intent.setClass(MyCaseActivity.this, ReportActivity.class);
                switch (reportType)
                {
                case 0:
                {
                    intent.setClass(MyCaseActivity.this, ReportHomeActivity.class);
                    startActivity(intent);
                }
                    break;
                case 1:
                {
                    intent.putExtra("item", 1);
                    intent.putExtra("pageType", 1);
                    intent.putExtra("title", ShouYeCanstant.reportHomeType1);
                    startActivity(intent);
                }
                    break;
                case 2:
                {
                    intent.putExtra("item", 2);
                    intent.putExtra("pageType", 2);
                    intent.putExtra("title", "我要留言");
                    startActivity(intent);
                }
                    break;
                case 3:
                {
                    intent.putExtra("item", 3);
                    intent.putExtra("pageType", 3);
                    intent.putExtra("title", "我要咨询");
                    startActivity(intent);
                }
                    break;
                default:
                    break;
                }
            }
        });

        // Must run after the extras are read, because it passes reportType and mCellPhone to the
        // DAO's download task.
        downloadPublicReportList();
    }

    public void downloadPublicReportList()
    {
        myCaseDAO.startDownloadTask(reportType, mCellPhone);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
