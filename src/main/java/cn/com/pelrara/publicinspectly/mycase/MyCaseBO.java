/*
 * Wraps the inflated mycase layout and the widgets the case screen uses: the list view, title,
 * case count, empty hint, and back and report buttons. It also holds a MyCaseListAdapter and the
 * report list it shows. Both constructors set the root view first and then call initView, which
 * looks up every widget on that view and loads the function list for the MYCASE main button. The
 * second constructor reuses another instance's view, so both wrappers then point at the same
 * widgets while each holds its own adapter.
 */
package cn.com.pelrara.publicinspectly.mycase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.FuncBo;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.MainFunctionBtnBO;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

public class MyCaseBO
{
    private ViewGroup view = null;

    private Button reportButton = null;

    private Button backButton = null;

    private Context context = null;

    /**
     * 案卷的列表
     */
    protected ArrayList<PublicReportBO> mReportBOList = new ArrayList<PublicReportBO>();

    /**
     * 案卷对应的adapter列表
     */
    private MyCaseListAdapter adapter = null;

    /**
     * 下拉列表
     */
    protected StepLoadListView mStepLoadListView = null;

    private TextView titleTextView = null;

    private TextView caseNumTextView = null;

    private TextView noCaseHintTextView = null;

    /**
     * Filled by initView: the MYCASE button's function list from MainActivity.btnList, or a single
     * default entry with layout name mycase when that button has a negative position.
     */
    private List<FuncBo> funcs;

    public MyCaseBO(Context context)
    {
        this.context = context;
        // Inflated without a parent; the caller attaches it, as MyCaseActivity does through
        // setContentView.
        view = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.mycase, null);
        initView();
    }

    public MyCaseBO(Context context, MyCaseBO myCaseBO)
    {
        this.context = context;
        view = myCaseBO.getView();
        initView();

        if (funcs != null && funcs.size() > 0)
        {
            for (int i = 0; i < funcs.size(); i++)
            {
                if (funcs.get(i).getLayoutName().equalsIgnoreCase("mycase"))
                {
                    break;
                }
                else
                {
                    continue;
                }
            }
        }
    }

    /**
     * Needs view to be set first, since every widget is looked up on it; calling it again replaces
     * the adapter with a new instance.
     */
    private void initView()
    {
        adapter = new MyCaseListAdapter(context);

        mStepLoadListView = (StepLoadListView) view.findViewById(R.id.mycase_list);
        reportButton = (Button) view.findViewById(R.id.mycase_report);
        backButton = (Button) view.findViewById(R.id.back_btn);
        titleTextView = (TextView) view.findViewById(R.id.application_title_name);
        caseNumTextView = (TextView) view.findViewById(R.id.mycase_casenum);
        noCaseHintTextView = (TextView) view.findViewById(R.id.mycase_no_case_hint);

        // A negative position from getBtnPos is never used as an index into btnList; a default
        // function entry is built instead.
        if (MainActivity.getBtnPos(MainFunctionBtnBO.MYCASE) < 0)
        {
            funcs = new ArrayList<FuncBo>();
            FuncBo funcBo = new FuncBo(8, "", MainFunctionBtnBO.MYCASE, 0, "mycase");
            funcs.add(funcBo);
        }
        else
        {
            funcs = MainActivity.btnList.get(MainActivity.getBtnPos(MainFunctionBtnBO.MYCASE)).getFuncs();
        }
    }

    public int getLayout()
    {
        return R.layout.mycase;
    }

    public MyCaseListAdapter getMyCaseListAdapter()
    {
        return adapter;
    }

    public ViewGroup getView()
    {
        return view;
    }

    public ArrayList<PublicReportBO> getReportBOList()
    {
        return mReportBOList;
    }

    public TextView getTitleTextView()
    {
        return titleTextView;
    }

    public void setReportBOList(ArrayList<PublicReportBO> mReportBOList)
    {
        // Only replaces the list reference; the adapter is not updated here, so callers must
        // refresh the list view themselves.
        this.mReportBOList = mReportBOList;
    }

    public StepLoadListView getStepLoadListView()
    {
        return mStepLoadListView;
    }

    public Button getReportButton()
    {
        return reportButton;
    }

    public Button getBackButton()
    {
        return backButton;
    }

    public TextView getmTxtCaseNum()
    {
        return caseNumTextView;
    }

    public void setmTxtCaseNumContent(String content)
    {
        // Wraps the given text in parentheses, so "5" is shown as (5).
        caseNumTextView.setText("(" + content + ")");
    }

    public TextView getTxtNoCaseHint()
    {
        return noCaseHintTextView;
    }

    public void refreshCaseNumContent()
    {
        // Decrements the shared static MyCaseDAO.caseNum but never below zero, then shows it: 3
        // becomes (2), while 0 stays (0).
        if (MyCaseDAO.caseNum > 0)
        {
            MyCaseDAO.caseNum--;
        }

        caseNumTextView.setText("(" + MyCaseDAO.caseNum + ")");
    }
}
