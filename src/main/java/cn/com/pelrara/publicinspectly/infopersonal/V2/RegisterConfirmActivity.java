/*
 * Collects and edits a volunteer's personal registration data on one form screen. onCreate binds
 * the form views, attaches one shared click listener to every button, pre-fills the fields from
 * the stored person record when the page type is 1, and starts loading the dictionaries the
 * pickers need: service items, service targets, nations, political status and job types. Each
 * dictionary comes from a cached file when its stored update day equals today's day of month;
 * otherwise it comes from a background task that is started at most once per activity instance.
 * Picker dialogs are given listener classes from elsewhere in the program, and static accessors
 * expose this activity's lists, buttons and selection fields so that such code can read and set
 * them. Submitting merges the form into the shared person record, rebuilds the volunteer-type
 * strings, requires a name, and then hands the record to an asynchronous send task.
 */
package cn.com.pelrara.publicinspectly.infopersonal.V2;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.ArrayValueSelectListener;
import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.BaseBO;
import cn.com.pelrara.publicinspectly.CommunitySelectListener;
import cn.com.pelrara.publicinspectly.JobTypeDicLoadTask;
import cn.com.pelrara.publicinspectly.JobTypeSelectListener;
import cn.com.pelrara.publicinspectly.NationDicLoadTask;
import cn.com.pelrara.publicinspectly.NationSelectListener;
import cn.com.pelrara.publicinspectly.PoliticalDicLoadTask;
import cn.com.pelrara.publicinspectly.PoliticalSelectListener;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.RegionSelectListener;
import cn.com.pelrara.publicinspectly.RegisterConfirmDialogListener;
import cn.com.pelrara.publicinspectly.ServiceIntentsLoadTask;
import cn.com.pelrara.publicinspectly.ServiceItemsLoadTask;
import cn.com.pelrara.publicinspectly.ServicePeopleSelectListener;
import cn.com.pelrara.publicinspectly.ServiceSelectListener;
import cn.com.pelrara.publicinspectly.StreetSelectListener;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.Archiver;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.eventtype.EventTypeDAO;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Each dictionary in this class is held as two lists, one of objects and one of display names,
 * filled in the same loop so that index i in both lists refers to the same entry. A dialog
 * position can therefore be mapped straight back to its object.
 */
public class RegisterConfirmActivity extends BaseActivity
{
  //edit text
  EditText nameEdit;
  EditText humanNameEdit; //用户编号
  EditText certificateNoEdit; //身份证号码
  EditText birthdayEdit;
  EditText postAddrEdit; //户籍所在地
  EditText unitNameEdit;
  EditText emailEdit;
  EditText postCodeEdit;
  
  //button group
  Button sexButton;
  Button nationButton;
  Button politicalButton;
  private Button volInfoButton;
  private Button serviceItemButton;
  private Button serviceIntentButton;
  private Button districtButton;
  private Button streetButton;
  private Button communityButton;
  private Button jobTypeButton;
  
  private Button backButton;
  private TextView titleView;
  private Button submitButton;
  /**
   * The service-item candidates the dialog lists, in the same order as serviceItemNames. It is
   * rebuilt on every click of the service-item button and stays null until the first such click.
   */
  ArrayList<RegisterServiceBO> selectedServiceItems;
  
  /**
   * Listed in the sex picker dialog with index 0 preselected. The chosen text ends up on the sex
   * button, and submitPersonInfo reads the gender from that button's text.
   */
  private String[] genderNames = new String[] { "男", "女" };
  /**
   * Keys are volunteer types and values are their statuses. submitPersonInfo reads this map and
   * drops entries whose status is null or equal to InfoPersonalBO.STATUS_NOTAPPLY. The map is only
   * assigned through setVolTypeMap, so while it stays null, submitting leaves the record's
   * volunteer-type fields untouched.
   */
  HashMap<String, String> volTypeMap;
  
  //志愿者类型列表
  String[] volTypeNames = new String[] { "城管志愿者", "巾帼志愿者" };
  /**
   * Parallel to volTypeNames and volTypeDescriptions, so index 0 in all three arrays describes the
   * same type. showVolTypeDialog passes all three arrays to VolTypeAdapter together, which means
   * the arrays must keep the same length and order.
   */
  String[] volTypeValues = new String[] { InfoPersonalBO.VOLTYPE_CITYMANAGER, InfoPersonalBO.VOLTYPE_WOMENFEDERATION };
  String[] volTypeDescriptions = new String[] 
		  {
			"示例市城市管理志愿者日常主要工作是主动发现上报城市管理问题并跟踪整改，积极反映市民对城市管理的需求，积极参加城市管理活动。",
			"示例市妇联以“绽放爱心、奉献社会”为主题，组建了“义务红娘”“爱心妈妈”“法律帮助”等九支专业志愿服务队。为了壮大巾帼志愿者队伍，加强志愿服务管理，市妇联决定建立“巾帼志愿服务”管理平台，希望广大姐妹踊跃参与，共创美好生活，共促和谐发展。"
		  };
  
  /**
   * Rebuilt on every opening of the volunteer-type dialog, so it only reflects the most recently
   * shown dialog.
   */
  VolTypeAdapter volTypeAdapter;
  /**
   * Holds the single service-item load task. A non-null value means a request has already been
   * started, so later loadServiceItems calls skip starting another one; nothing in this class ever
   * sets it back to null.
   */
  private AsyncTask<Object, Object, Object> serviceItemsTask;

  /** 服务项目 */
  private ArrayList<RegisterServiceBO> serviceItems;
  
  /** 服务项目名称列表 */
  ArrayList<String> serviceItemNames = new ArrayList();
  private AsyncTask<Object, Object, Object> serviceIntentsTask;

  /** 服务对象 */
  private ArrayList<RegisterServicePeopleBO> serviceIntents;
  
  /** 服务对象名称列表 */
  private ArrayList<String> serviceIntentNames = new ArrayList();
  
  /** 选择的服务项目 */
  RegisterServiceBO selectedServiceItem = null;
  
  /** 选择的服务对象 */
  RegisterServicePeopleBO selectedServiceIntent = null;

  /**
   * Filled in onCreate from EventTypeDAO together with districtNames, one entry each per loop
   * step, so a district dialog position indexes straight into this list.
   */
  private ArrayList<RegionBO> regions = new ArrayList();
  ArrayList<String> districtNames = new ArrayList<String>();

  private ArrayList<StreetBO> streets = new ArrayList<StreetBO>();
  private ArrayList<String> streetNames = new ArrayList<String>();
  
  private ArrayList<CommunityBO> communities = new ArrayList<CommunityBO>();
  private ArrayList<String> communityNames = new ArrayList<String>();
  
  private ArrayList<EducationBO> educations = new ArrayList();
  
  private ArrayList<String> educationNames = new ArrayList();
  private ArrayList<NationBO> nations = new ArrayList();
  
  private ArrayList<String> nationNames = new ArrayList();
  private AsyncTask<Object, Object, Object> nationsTask;
  private ArrayList<PoliticalBO> politicals = new ArrayList<PoliticalBO>();
  
  private ArrayList<String> politicalNames = new ArrayList<String>();
  
  RegionBO selectedRegion = null; //选中的区域
  StreetBO selectedStreet = null; //选中的街道
  CommunityBO selectedCommunity = null; //选中的小区
  NationBO selectedNation = null; //选择的民族
  PoliticalBO selectedPolitical = null; //选择的政治面貌
  
  /**
   * Each flag is set true by its loader when the dictionary was read from the cache file, and
   * outside code can set it through the static setters. While a flag is false, the matching click
   * handler requests data again instead of opening a dialog.
   */
  boolean serviceItemsLoaded = false; //下面的标志用于判断各个项目是否载入词典数据到内存中了
  boolean serviceIntentsLoaded = false;
  private boolean educationsLoaded = false;
  boolean nationsLoaded = false;
  boolean politicalsLoaded = false;
  private boolean jobTypesLoaded = false;
  
  /** 当前页面类型，1=信息编辑页面 */
  int pageType = 0;
  
  private AsyncTask<Object, Object, Object> politicalsTask;
  
  private AsyncTask<Object, Object, Object> jobTypesTask;
  private ArrayList<BaseBO> jobTypes = new ArrayList();
  
  private ArrayList<String> jobTypeNames = new ArrayList();
  private View.OnClickListener clickListener;
  
  /** 当前用户的个人信息 */
  InfoPersonalBO personInfo;
  private static String TAG = "[RegisterConfirmActivity]";

  /** 发送用户信息的异步任务 */
  MySendPersonDataAsyncTask sendPersonDataTask;

  @Override
protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Read before the layout is set, because it decides both the page title and whether the fields
    // get pre-filled further down.
    pageType = getIntent().getIntExtra("pagetype", 0);
    setContentView(R.layout.ui2_register_step2);
    // This must run before the pre-fill block and before the loaders are called, since both read
    // stored values and IDs from this record without checking it for null.
    personInfo = InfoPersonalDAO.queryCurinfoPersonal();

    titleView = (TextView) findViewById(R.id.k_navtitle);
    backButton = ((Button) findViewById(R.id.k_navback));

    //布局控件容纳的信息控件
    nameEdit = ((EditText) findViewById(R.id.register_edit_name));
    humanNameEdit = ((EditText) findViewById(R.id.register_edit_number));
    certificateNoEdit = ((EditText) findViewById(R.id.register_edit_credentialno));
    birthdayEdit = ((EditText) findViewById(R.id.register_edit_birthday));
    postAddrEdit = ((EditText) findViewById(R.id.register_edit_postaddr));
    unitNameEdit = ((EditText) findViewById(R.id.register_unit_name));
    jobTypeButton = ((Button) findViewById(R.id.register_btn_jobtype));
    emailEdit = ((EditText) findViewById(R.id.register_email));
    postCodeEdit = ((EditText) findViewById(R.id.register_edit_postcode));

    sexButton = ((Button) findViewById(R.id.register_btn_sex));
    nationButton = ((Button) findViewById(R.id.register_btn_nation));
    politicalButton = ((Button) findViewById(R.id.register_btn_political));
    volInfoButton = ((Button) findViewById(R.id.register_btn_volinfo));
    serviceItemButton = ((Button) findViewById(R.id.register_btn_serviceitem));
    serviceIntentButton = ((Button) findViewById(R.id.register_btn_serviceintent));
    districtButton = ((Button) findViewById(R.id.register_btn_district));
    streetButton = ((Button) findViewById(R.id.register_btn_street));
    communityButton = ((Button) findViewById(R.id.register_btn_community));
    submitButton = ((Button) findViewById(R.id.register_btn_submit));
    // A single listener instance serves every button, and the switch dispatches on the view ID.
    // Inside it, this refers to the listener itself rather than to the activity, which is why the
    // activity is kept in a separate field.
    clickListener = new RegisterConfirmActivity$1(this) {
      final RegisterConfirmActivity activity = RegisterConfirmActivity.this;

      @Override
      public void onClick(View v) {
        switch (v.getId())
        {
        case R.id.k_navback:
          activity.finish();
          break;
        case R.id.register_btn_sex:
          AlertDialog.Builder bd = new AlertDialog.Builder(activity);
          bd.setTitle("请选择性别");
          // The listener object is passed to ArrayValueSelectListener rather than the activity.
          // The first entry is preselected because the checked index given is 0.
          bd.setSingleChoiceItems(genderNames, 0, new ArrayValueSelectListener(this)).setNegativeButton("取消", null);
          bd.create().show(); break;
        case R.id.register_btn_volinfo:
          RegisterConfirmActivity.showVolTypeDialog(activity);
          break;
        case R.id.register_btn_serviceitem:
          // The service-item dialog only lists items whose group appears in the person's volunteer
          // types. The filtering runs on every click, so the list always follows the latest types.
          if ((RegisterConfirmActivity.getServiceItems(activity) != null) &&
            (RegisterConfirmActivity.getServiceItems(activity).size() > 0)) {
            if (RegisterConfirmActivity.getSelectedServiceItems(activity) == null)
              activity.selectedServiceItems = new ArrayList();
            else
              RegisterConfirmActivity.getSelectedServiceItems(activity).clear();

            activity.serviceItemNames.clear();
            String types = RegisterConfirmActivity.getPersonInfo(activity).getVolTypes();
            // A null or empty type string is treated as "1,2", so when no type has been chosen yet
            // the items of both groups are offered.
            if ((types == null) || ("".equals(types))) types = "1,2";
            //只保留所选志愿者类型下的服务项目
            for (int i = 0; i < RegisterConfirmActivity.getServiceItems(activity).size(); i++) {
              RegisterServiceBO item = (RegisterServiceBO)RegisterConfirmActivity.getServiceItems(activity).get(i);
              // The check is a substring test on the type string. For example, with types "1", an
              // item in group 2 fails "1".contains("2") and is skipped, while with the default
              // "1,2" items in groups 1 and 2 both pass.
              if (!types.contains(new StringBuilder(String.valueOf(item.getGroupID())).toString())) continue;
              activity.serviceItemNames.add(item.getValueName());
              // Added in the same step as the name, which keeps dialog position i matched with
              // selectedServiceItems.get(i).
              RegisterConfirmActivity.getSelectedServiceItems(activity).add(item);
            }
          }
          // When nothing survives the filter, or the dictionary is not yet marked as loaded, the
          // handler shows a toast and calls the loader instead of a dialog. The loader starts no
          // second task if one already exists, so repeated taps do not pile up requests.
          if ((activity.serviceItemNames == null) || (activity.serviceItemNames.size() <= 0) || 
            (!activity.serviceItemsLoaded))
          {
            Toast.makeText(activity, "正在请求数据", Toast.LENGTH_SHORT).show();
            activity.loadServiceItems();
          } else {
            CharSequence[] cs = (CharSequence[])activity.serviceItemNames.toArray(new CharSequence[activity.serviceItemNames.size()]);
            if ((cs != null) && (cs.length > 0)) {
              AlertDialog.Builder builder = new AlertDialog.Builder(activity);
              builder.setTitle("请选择服务项目");
              builder.setSingleChoiceItems(cs, 0, new ServiceSelectListener(this)).setNegativeButton("取消", null);
              builder.create().show();
            }
          }
          break;
        case R.id.register_btn_serviceintent:
          // Only an exact type string of "1" skips this picker; a value such as "1,2" still leads
          // to the service-target dialog.
          if ("1".equals(RegisterConfirmActivity.getPersonInfo(activity).getVolTypes())) {
            Toast.makeText(activity, "不需要选择服务对象", Toast.LENGTH_SHORT).show();
            break;
          }
          // This follows the same lazy pattern as service items, but with no filtering: every
          // loaded target name is offered.
          if ((RegisterConfirmActivity.getServiceIntentNames(activity) == null) || (RegisterConfirmActivity.getServiceIntentNames(activity).size() <= 0) || 
            (!activity.serviceIntentsLoaded))
          {
            Toast.makeText(activity, "正在请求数据", Toast.LENGTH_SHORT).show();
            activity.loadServiceIntents();
          } else {
            CharSequence[] cs = (CharSequence[])RegisterConfirmActivity.getServiceIntentNames(activity).toArray(new CharSequence[RegisterConfirmActivity.getServiceIntentNames(activity).size()]);
            if ((cs != null) && (cs.length > 0)) {
              AlertDialog.Builder builder = new AlertDialog.Builder(activity);
              builder.setTitle("请选择服务对象");
              builder.setSingleChoiceItems(cs, 0, new ServicePeopleSelectListener(this)).setNegativeButton("取消", null);
              builder.create().show();
            }
          }
          break;
        case R.id.register_btn_nation:
          if ((RegisterConfirmActivity.getNationNames(activity) == null) || (RegisterConfirmActivity.getNationNames(activity).size() <= 0) || 
            (!activity.nationsLoaded))
          {
            Toast.makeText(activity, "正在请求数据", Toast.LENGTH_SHORT).show();
            activity.loadNations();
          } else {
            CharSequence[] cs = (CharSequence[])RegisterConfirmActivity.getNationNames(activity).toArray(new CharSequence[RegisterConfirmActivity.getNationNames(activity).size()]);
            if ((cs != null) && (cs.length > 0)) {
              AlertDialog.Builder builder = new AlertDialog.Builder(activity);
              builder.setTitle("请选择民族");
              builder.setSingleChoiceItems(cs, 0, new NationSelectListener(this)).setNegativeButton("取消", null);
              builder.create().show();
            }
          }
          break;
        case R.id.register_btn_political:
          if ((RegisterConfirmActivity.getPoliticalNames(activity) == null) || (RegisterConfirmActivity.getPoliticalNames(activity).size() <= 0) || 
            (!activity.politicalsLoaded))
          {
            Toast.makeText(activity, "正在请求数据", Toast.LENGTH_SHORT).show();
            activity.loadPoliticals();
          } else {
            CharSequence[] cs = (CharSequence[])RegisterConfirmActivity.getPoliticalNames(activity).toArray(new CharSequence[RegisterConfirmActivity.getPoliticalNames(activity).size()]);
            if ((cs != null) && (cs.length > 0)) {
              AlertDialog.Builder builder = new AlertDialog.Builder(activity);
              builder.setTitle("请选择政治面貌");
              builder.setSingleChoiceItems(cs, 0, new PoliticalSelectListener(this)).setNegativeButton("取消", null);
              builder.create().show();
            }
          }
          break;
        case R.id.register_btn_district:
          // There is no loaded check here, because the district lists are filled synchronously in
          // onCreate before any click can arrive.
          CharSequence[] cs = (CharSequence[])activity.districtNames.toArray(new CharSequence[activity.districtNames.size()]);
          AlertDialog.Builder builder4 = new AlertDialog.Builder(activity);
          builder4.setTitle("请选择区域");
          builder4.setSingleChoiceItems(cs, 0, new RegionSelectListener(this)).setNegativeButton("取消", null);
          builder4.create().show(); break;
        case R.id.register_btn_street:
          // The street names are shown exactly as currently held; this class starts the list empty
          // and never fills it, so an empty list gives a dialog with no choices. The same applies
          // to communities below.
          CharSequence[] cs2 = (CharSequence[])RegisterConfirmActivity.getStreetNames(activity).toArray(new CharSequence[RegisterConfirmActivity.getStreetNames(activity).size()]);
          AlertDialog.Builder builder3 = new AlertDialog.Builder(activity);
          builder3.setTitle("请选择区域");
          builder3.setSingleChoiceItems(cs2, 0, new StreetSelectListener(this)).setNegativeButton("取消", null);
          builder3.create().show(); break;
        case R.id.register_btn_community:
          CharSequence[] cs1 = (CharSequence[])RegisterConfirmActivity.getCommunityNames(activity).toArray(new CharSequence[RegisterConfirmActivity.getCommunityNames(activity).size()]);
          AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
          builder2.setTitle("请选择区域");
          builder2.setSingleChoiceItems(cs1, 0, new CommunitySelectListener(this)).setNegativeButton("取消", null);
          builder2.create().show(); break;
        case R.id.register_btn_jobtype:
          // Only the name list is checked here; jobTypesLoaded is not consulted, so any non-empty
          // name list opens the dialog.
          if ((RegisterConfirmActivity.getJobTypeNames(activity) != null) && (RegisterConfirmActivity.getJobTypeNames(activity).size() > 0))
          {
            CharSequence[] jobTypes = (CharSequence[])RegisterConfirmActivity.getJobTypeNames(activity).toArray(new CharSequence[RegisterConfirmActivity.getJobTypeNames(activity).size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("请选择职业");
            builder.setSingleChoiceItems(jobTypes, 0, new JobTypeSelectListener(this)).setNegativeButton("取消", null);
            builder.create().show(); 
          }
          else 
          {
            Toast.makeText(activity, "正在请求字典表数据", Toast.LENGTH_SHORT).show();
            activity.loadJobTypes();
          }
          break;
        // This is the last case in the switch, so leaving out the break causes no fall-through.
        case R.id.register_btn_submit:
          RegisterConfirmActivity.submitPersonInfo(activity);
        }
      }
    };
    backButton.setOnClickListener(clickListener);
    sexButton.setOnClickListener(clickListener);
    nationButton.setOnClickListener(clickListener);
    politicalButton.setOnClickListener(clickListener);
    volInfoButton.setOnClickListener(clickListener);
    serviceItemButton.setOnClickListener(clickListener);
    serviceIntentButton.setOnClickListener(clickListener);
    districtButton.setOnClickListener(clickListener);
    streetButton.setOnClickListener(clickListener);
    communityButton.setOnClickListener(clickListener);
    submitButton.setOnClickListener(clickListener);
    jobTypeButton.setOnClickListener(clickListener);

    // In edit mode, each stored value is copied into its view. Values that are null or the literal
    // text "null" are skipped, so the layout's defaults remain for them.
    if (pageType == 1)
    {
      titleView.setText("信息编辑");

      String name = personInfo.getName();
      // Only name and user number compare "null" ignoring case; the other fields use an exact
      // equals check, so for them a stored "NULL" would be displayed as text.
      if ((name != null) && (!name.equalsIgnoreCase("null"))) {
        nameEdit.setText(name);
      }
      String humanName = personInfo.getHumanName();
      if ((humanName != null) && (!humanName.equalsIgnoreCase("null"))) {
        humanNameEdit.setText(humanName);
        
        // A non-empty stored user number locks the field, and the certificate number below is
        // locked the same way, so edit mode cannot change either value once it is set.
        if (!"".equals(humanName))
          humanNameEdit.setEnabled(false);
      }
      String certificateNo = personInfo.getCertificateNo();
      if ((certificateNo != null) && (!certificateNo.equals("null"))) {
        certificateNoEdit.setText(personInfo.getCertificateNo());
        if (!"".equals(certificateNo))
          certificateNoEdit.setEnabled(false);
      }
      if ((personInfo.getBirthday() != null) && (!personInfo.getBirthday().equals("null"))) {
        birthdayEdit.setText(personInfo.getBirthday());
      }
      if ((personInfo.getPostAddr() != null) && (!personInfo.getPostAddr().equals("null"))) {
        postAddrEdit.setText(personInfo.getPostAddr());
      }

      if ((personInfo.getUnitName() != null) && (!personInfo.getUnitName().equals("null"))) {
        unitNameEdit.setText(personInfo.getUnitName());
      }

      if ((personInfo.getJobTypeName() != null) && (!personInfo.getJobTypeName().equals("null"))) {
          jobTypeButton.setText(personInfo.getJobTypeName());
      }
      
      if ((personInfo.getEmail() != null) && (!personInfo.getEmail().equals("null"))) {
        emailEdit.setText(personInfo.getEmail());
      }

      if ((personInfo.getPostCode() != null) && (!personInfo.getPostCode().equals("null"))) {
        postCodeEdit.setText(personInfo.getPostCode());
      }
      if ((personInfo.getSex() != null) && (!personInfo.getSex().equals("null"))) {
        sexButton.setText(personInfo.getSex());
      }

      if ((personInfo.getNativeID() != null) && (!personInfo.getNativeID().equals("null"))) {
        // The raw ID is shown first. Once the nation dictionary is available, selectNationById
        // replaces it with the matching name; if no dictionary entry matches, the ID stays on the
        // button. Political status below works the same way.
        nationButton.setText(personInfo.getNativeID());
      }
      if ((personInfo.getPolitycalID() != null) && (!personInfo.getPolitycalID().equals("null"))) {
        politicalButton.setText(personInfo.getPolitycalID());
      }

      // Only an indicator text is shown here; the actual volunteer details are listed in the
      // dialog that showVolTypeDialog opens.
      if ((personInfo.getVolInfoStr() != null) && (!personInfo.getVolInfoStr().equals("")) && (!personInfo.getVolInfoStr().equals("null"))) {
        volInfoButton.setText("点击查看详情");
      }
      if ((personInfo.getServiceItemName() != null) && (!personInfo.getServiceItemName().equals("null"))) {
        serviceItemButton.setText(personInfo.getServiceItemName());
      }
      if ((personInfo.getServiceIntentName() != null) && (!personInfo.getServiceIntentName().equals("null"))) {
        serviceIntentButton.setText(personInfo.getServiceIntentName());
      }
      // The names are looked up through EventTypeDAO using the stored numeric IDs, instead of
      // taking name fields from the record.
      districtButton.setText(EventTypeDAO.getDistrictNameByID(personInfo.getDistrictID()));
      streetButton.setText(EventTypeDAO.getStreetNameByID(personInfo.getStreetID()));
      communityButton.setText(EventTypeDAO.getCommunityNameByID(personInfo.getCommunityID()));
    }

    // The loaders run after the views are bound and the pre-fill is done. A loader that succeeds
    // from cache immediately calls its select*ById method, which needs both the buttons and
    // personInfo to be ready.
    loadServiceItems();
    loadServiceIntents();

    // Each element is a HashMap with "ID" and "Name" keys. A RegionBO and its display name are
    // appended in the same step, so, for example, the third district in the dialog is
    // regions.get(2).
    ArrayList districtMap = new EventTypeDAO().getDistrictList();
    RegionBO regionItem;
    for (int i = 0; i < districtMap.size(); i++)
    {
      regionItem = new RegionBO();
      regionItem.setRegionID((String)((HashMap)districtMap.get(i)).get("ID"));
      regionItem.setRegionName((String)((HashMap)districtMap.get(i)).get("Name"));

      districtNames.add((String)((HashMap)districtMap.get(i)).get("Name"));
      regions.add(regionItem);
    }
    loadNations();
    loadPoliticals();
    loadJobTypes();
  }

  /**
   * 设置政治面貌
   * @param activity
   */
  public static void applyPolitical(RegisterConfirmActivity activity)
  {
    // Static entry point that re-runs the political lookup, so code outside this class can refresh
    // the button text after replacing the dictionary.
    activity.selectPoliticalById();
  }

  /**
   * 选中政治面貌
   */
  private void selectPoliticalById() {
    // The stored ID is matched ignoring case and the first match wins. A null, empty or "null" ID,
    // or an ID with no match, leaves the button text unchanged.
    String id = personInfo.getPolitycalID();
    if ((id != null) && (id.length() != 0) && (!id.equalsIgnoreCase("null"))) {
      for (PoliticalBO pol : politicals) {
        if (pol.getPoliticalID().equalsIgnoreCase(id)) {
          politicalButton.setText(pol.getPoliticalName());
          break;
        }
      }
    }
  }

  /**
   * 设置职业类型
   */
  public static void applyJobType(RegisterConfirmActivity activity)
  {
    activity.selectJobTypeById();
  }

  /**
   * 选中职业类型
   */
  private void selectJobTypeById() {
    // A job type ID of 0 or less counts as none recorded, so no lookup is done. Matching compares
    // int IDs, and the first matching entry's name is shown.
    int jobTypeID = personInfo.getJobTypeID();
    if (jobTypeID > 0) {
      for (BaseBO item : jobTypes) {
        if (item.getID() == jobTypeID) {
          jobTypeButton.setText(item.getName());
          break;
        }
      }
    }
  }

  /**
   * 设置民族
   * @param activity
   */
  public static void applyNation(RegisterConfirmActivity activity)
  {
    activity.selectNationById();
  }

  /**
   * 选中指定的民族ID
   */
  private void selectNationById() {
    String id = personInfo.getNativeID();
    if ((id != null) && (id.length() != 0) && (!id.equalsIgnoreCase("null"))) {
      for (NationBO nation : nations) {
        if (nation.getNationID().equalsIgnoreCase(id)) {
          nationButton.setText(nation.getNationName());
          break;
        }
      }
    }
  }

  /**
   * 设置服务对象
   * @param activity
   */
  public static void applyServiceIntent(RegisterConfirmActivity activity)
  {
    activity.selectServiceIntentById();
  }

  /**
   * 选中指定的服务对象
   */
  private void selectServiceIntentById() {
    // The stored value is compared whole against each target's ID, so only a record holding
    // exactly one matching ID gets its name shown.
    String id = personInfo.getServiceIntents();
    if ((id != null) && (id.length() != 0) && (!id.equalsIgnoreCase("null"))) {
      for (RegisterServicePeopleBO item : serviceIntents) {
        if (item.getValueID().equalsIgnoreCase(id)) {
          serviceIntentButton.setText(item.getValueName());
          break;
        }
      }
    }
  }

  /**
   * 设置服务项目
   * @param activity
   */
  public static void applyServiceItem(RegisterConfirmActivity activity)
  {
    activity.selectServiceItemById();
  }

  /**
   * 选中指定的服务项目
   */
  private void selectServiceItemById() {
    // This works the same way as the service-target lookup, but against serviceItems and the
    // stored service-item value.
    String id = personInfo.getServiceItems();
    if ((id != null) && (id.length() != 0) && (!id.equalsIgnoreCase("null"))) {
      for (RegisterServiceBO item : serviceItems) {
        if (item.getValueID().equalsIgnoreCase(id)) {
          serviceItemButton.setText(item.getValueName());
          break;
        }
      }
    }
  }

  /**
   * Fills serviceItems and serviceItemNames from the cache file when the cache is from today;
   * otherwise it starts a background task. It is called from onCreate and again from the click
   * handler while data is missing.
   */
  final void loadServiceItems()
  {
    Time time = new Time();
    time.setToNow();
    String updateDay = SharedPrefTool.getValue("SP_TIME_STAMP", "updatedayItems", "");
    // Only the day of the month is compared with the stored string. For example, a stored "17"
    // counts as current whenever time.monthDay is 17, and an empty stored value never matches.
    if (String.valueOf(time.monthDay).equalsIgnoreCase(updateDay)) {
      try {
        // A list that is already in memory and non-empty is reused, and only a null or empty list
        // triggers reading the file.
        if ((serviceItems == null) || (serviceItems.size() == 0)) {
          serviceItems = (ArrayList)Archiver.unarchiveFromFile(Directory.CACHE_DIC + "dic_serviceitems.dat");
        }
        // If the file yields null, this block is skipped and control falls through to starting the
        // task below.
        if (serviceItems != null) {
          serviceItemNames = new ArrayList();
          for (int i = 0; i < serviceItems.size(); i++) {
            RegisterServiceBO item = (RegisterServiceBO)serviceItems.get(i);
            serviceItemNames.add(item.getValueName());
          }
          // The list is marked as loaded and the stored selection is applied right away, so in
          // edit mode the button shows the item name instead of its earlier text.
          serviceItemsLoaded = true;
          selectServiceItemById();
          return;
        }
      } catch (Exception e) { 
    	  // Any failure while reading or casting the cache discards the list, and the method falls
    	  // back to the load task below.
    	  serviceItems = null;
      }
    }
    // The guard ensures at most one task per activity. Because the field is never cleared, once a
    // task has been started, later calls that miss the cache do nothing.
    if (serviceItemsTask == null) {
      serviceItemsTask = new ServiceItemsLoadTask(this);
      serviceItemsTask.execute(new Object[0]);
    }
  }

  /**
   * Same cache-or-task pattern as loadServiceItems, using the "updatedayIntents" stamp and the
   * dic_serviceintents.dat file, and finishing by applying the stored service target.
   */
  final void loadServiceIntents() {
    Time time = new Time();
    time.setToNow();
    String updateDay = SharedPrefTool.getValue("SP_TIME_STAMP", "updatedayIntents", "");
    if (String.valueOf(time.monthDay).equalsIgnoreCase(updateDay)) {
      try {
        if ((serviceIntents == null) || (serviceIntents.size() == 0)) {
          serviceIntents = (ArrayList)Archiver.unarchiveFromFile(Directory.CACHE_DIC + "dic_serviceintents.dat");
        }
        if (serviceIntents != null) {
          serviceIntentNames = new ArrayList();
          for (int i = 0; i < serviceIntents.size(); i++) {
        	RegisterServicePeopleBO item = (RegisterServicePeopleBO)serviceIntents.get(i);
            serviceIntentNames.add(item.getValueName());
          }
          serviceIntentsLoaded = true;
          selectServiceIntentById();
          return;
        }
      } catch (Exception e) { serviceIntents = null; }
    }
    if (serviceIntentsTask == null) {
      serviceIntentsTask = new ServiceIntentsLoadTask(this);
      serviceIntentsTask.execute(new Object[0]);
    }
  }

  /**
   * Same pattern for nations, using the "updatedayNation" stamp and dic_native.dat. On success the
   * raw nation ID on the button is replaced by its name.
   */
  final void loadNations() {
    Time time = new Time();
    time.setToNow();
    String updateDay = SharedPrefTool.getValue("SP_TIME_STAMP", "updatedayNation", "");
    if (String.valueOf(time.monthDay).equalsIgnoreCase(updateDay)) {
      try {
        if ((nations == null) || (nations.size() == 0)) {
          nations = (ArrayList)Archiver.unarchiveFromFile(Directory.CACHE_DIC + "dic_native.dat");
        }
        if (nations != null) {
          nationNames = new ArrayList();
          for (int i = 0; i < nations.size(); i++) {
        	NationBO item = (NationBO)nations.get(i);
            nationNames.add(item.getNationName());
          }
          nationsLoaded = true;
          selectNationById();
          return;
        }
      }  catch (Exception e) { 
    	  nations = null; 
      }
    }
    if (nationsTask == null) {
      nationsTask = new NationDicLoadTask(this);
      nationsTask.execute(new Object[0]);
    }
  }

  /**
   * These static accessors return or replace the list references directly, so callers share the
   * activity's own list objects.
   */
  public static ArrayList getJobTypes(RegisterConfirmActivity activity)
  {
    return activity.jobTypes;
  }

  public static void setJobTypes(RegisterConfirmActivity activity, ArrayList<BaseBO> values)
  {
    activity.jobTypes = values;
  }

  public static ArrayList getJobTypeNames(RegisterConfirmActivity activity) {
    return activity.jobTypeNames;
  }

  public static void setJobTypeNames(RegisterConfirmActivity activity, ArrayList<String> values) {
    activity.jobTypeNames = values;
  }

  /**
   * Same pattern for job types, using the "updatedayJobType" stamp and dic_jobtype.dat. The names
   * are read from the public name field of each BaseBO.
   */
  final void loadJobTypes() {
    Time time = new Time();
    time.setToNow();
    String updateDay = SharedPrefTool.getValue("SP_TIME_STAMP", "updatedayJobType", "");
    if (String.valueOf(time.monthDay).equalsIgnoreCase(updateDay)) {
      try {
        if ((jobTypes == null) || (jobTypes.size() == 0))
          jobTypes = (ArrayList)Archiver.unarchiveFromFile(Directory.CACHE_DIC + "dic_jobtype.dat");
        if (jobTypes != null) {
          jobTypeNames = new ArrayList();
          for (int i = 0; i < jobTypes.size(); i++) {
        	BaseBO item = (BaseBO)jobTypes.get(i);
            jobTypeNames.add(item.name);
          }
          jobTypesLoaded = true;
          selectJobTypeById();
          return;
        }
      }  catch (Exception e) { 
    	  jobTypes = null; 
      }
    }
    if (jobTypesTask == null) {
      jobTypesTask = new JobTypeDicLoadTask(this);
      jobTypesTask.execute(new Object[0]);
    }
  }

  /**
   * Same pattern for political status, using the "updatedayPolitical" stamp and dic_polity.dat.
   */
  final void loadPoliticals() {
	//获取当前日期
    Time time = new Time();
    time.setToNow();
    String updateDay = SharedPrefTool.getValue("SP_TIME_STAMP", "updatedayPolitical", "");
    //如果和保存的更新日期一致，就从本地词典文件中读取数据
    if (String.valueOf(time.monthDay).equalsIgnoreCase(updateDay)) {
      try {
        if ((politicals == null) || (politicals.size() == 0)) {
          politicals = (ArrayList)Archiver.unarchiveFromFile(Directory.CACHE_DIC + "dic_polity.dat");
        }
        if (politicals != null)
        {
          politicalNames = new ArrayList();

          for (int i = 0; i < politicals.size(); i++) {
        	PoliticalBO item = (PoliticalBO)politicals.get(i);
            politicalNames.add(item.getPoliticalName());
          }
          politicalsLoaded = true;

          selectPoliticalById();
          return;
        }
      }  catch (Exception e) { 
    	  politicals = null; 
      }
    }
    //如果本地词典不可用，就需要在任务中去请求
    if (politicalsTask == null) {
      politicalsTask = new PoliticalDicLoadTask(this);
      politicalsTask.execute(new Object[0]);
    }
  }

  /**
   * 提交用户信息，通过异步任务发送
   */
  static void submitPersonInfo(RegisterConfirmActivity activity)
  {
    // All text is read from the views first. The record is then updated field by field, and only
    // afterwards is the name validated.
    String name = activity.nameEdit.getText().toString();
    String humanName = activity.humanNameEdit.getText().toString();
    String certificateNo = activity.certificateNoEdit.getText().toString();
    String birthday = activity.birthdayEdit.getText().toString();
    String postAddr = activity.postAddrEdit.getText().toString();
    String email = activity.emailEdit.getText().toString();
    String postCode = activity.postCodeEdit.getText().toString();
    String sex = activity.sexButton.getText().toString();
    String nation = activity.nationButton.getText().toString();
    String political = activity.politicalButton.getText().toString();
    String unitName = activity.unitNameEdit.getText().toString();

    boolean valid = true;

    // A field is copied only when it is non-empty, so clearing a field on the form keeps the
    // record's previous value rather than erasing it.
    if ((name != null) && (!name.equals("")))
      activity.personInfo.setName(name);
    if ((humanName != null) && (!humanName.equals("")))
      activity.personInfo.setHumanName(humanName);
    if ((certificateNo != null) && (!certificateNo.equals("")))
      activity.personInfo.setCertificateNo(certificateNo);
    if ((birthday != null) && (!birthday.equals("")))
      activity.personInfo.setBirthday(birthday);
    if ((postAddr != null) && (!postAddr.equals("")))
      activity.personInfo.setPostAddr(postAddr);
    if ((unitName != null) && (!unitName.equals("")))
    	activity.personInfo.setUnitName(unitName);
    if ((email != null) && (!email.equals("")))
      activity.personInfo.setEmail(email);
    if ((postCode != null) && (!postCode.equals("")))
      activity.personInfo.setPostCode(postCode);
    if ((sex != null) && (!sex.equals("")))
      activity.personInfo.setSex(sex);
    // Nation, political status, service choices and region levels are taken only from objects
    // picked in this screen's dialogs. Button text is not used for these, so untouched pickers
    // keep the stored values.
    if (activity.selectedNation != null)
      activity.personInfo.setNativeID(activity.selectedNation.getNationID());
    if (activity.selectedPolitical != null)
      activity.personInfo.setPolitycalID(activity.selectedPolitical.getPoliticalID());
    if (activity.selectedServiceItem != null)
    {
      activity.personInfo.setServiceItems(activity.selectedServiceItem.getValueID());
      activity.personInfo.setServiceItemName(activity.selectedServiceItem.getValueName());
    }
    if (activity.selectedServiceIntent != null)
    {
      activity.personInfo.setServiceIntents(activity.selectedServiceIntent.getValueID());
      activity.personInfo.setServiceIntentName(activity.selectedServiceIntent.getValueName());
    }
    if (activity.selectedRegion != null) {
      // Region, street and community IDs are stored as ints, converted with TypeConvert.parseInt
      // with 0 passed as the second argument.
      activity.personInfo.setDistrictID(TypeConvert.parseInt(activity.selectedRegion.getRegionID(), 0));
      activity.personInfo.setDistrictName(activity.selectedRegion.getRegionName());
    }
    if (activity.selectedStreet != null) {
      activity.personInfo.setStreetID(TypeConvert.parseInt(activity.selectedStreet.getStreetID(), 0));
      activity.personInfo.setStreetName(activity.selectedStreet.getStreetName());
    }
    if (activity.selectedCommunity != null) {
      activity.personInfo.setCommunityID(TypeConvert.parseInt(activity.selectedCommunity.getCommunityID(), 0));
      activity.personInfo.setCommunityName(activity.selectedCommunity.getCommunityName());
    }
    if (activity.volTypeMap != null) {
      //拼接已申请的志愿者类型："类型,类型" 和 "类型_状态;类型_状态"
      String volTypes = "";
      String volInfoStr = "";
      for (Map.Entry entry : activity.volTypeMap.entrySet()) {
        String volType = (String)entry.getKey();
        String status = (String)entry.getValue();
        // Types whose status is null or STATUS_NOTAPPLY are left out of both joined strings.
        if ((status == null) || (status.equals(InfoPersonalBO.STATUS_NOTAPPLY))) continue;
        volTypes = volTypes + "," + volType;
        volInfoStr = volInfoStr + ";" + volType + "_" + status;
      }
      // Each part was added with a leading separator, so the first character is cut off. For
      // example, one applied type "1" with status s gives ",1" and ";1_s", which become "1" and
      // "1_s". The order of the parts follows the HashMap's iteration order.
      if ((!volTypes.equals("")) && (!volInfoStr.equals(""))) {
        volTypes = volTypes.substring(1);
        volInfoStr = volInfoStr.substring(1);
      }
      // When every entry is skipped, both strings are set to "", which replaces any earlier types
      // in the record.
      activity.personInfo.setVolTypes(volTypes);
      activity.personInfo.setVolInfoStr(volInfoStr); 
    }
    Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
    // Validation runs on the merged record, so a name already stored in the record passes even if
    // the name field is empty. Only a missing name blocks sending, and the name field shakes.
    String uname = activity.personInfo.getName();
    if ((uname == null) || (uname.equals(""))) {
      activity.nameEdit.startAnimation(shake);
      Toast.makeText(activity, "请输入用户名", Toast.LENGTH_LONG).show();

      valid = false;
    }
    if (valid) {
      // A new task is created on every valid submit and given the page type, so edit mode and
      // registration share this path.
      activity.sendPersonDataTask = new MySendPersonDataAsyncTask(activity, activity.personInfo);
      activity.sendPersonDataTask.setType(activity.pageType);
      activity.sendPersonDataTask.execute(new Object[0]);
    }
  }

  public static VolTypeAdapter getVolTypeAdapter(RegisterConfirmActivity activity) {
    return activity.volTypeAdapter;
  }

  /**
   * State for the volunteer-type dialog. showVolTypeDialog resets both flags and replaces the view
   * and builder each time the dialog opens.
   */
  View dialogView;
  AlertDialog.Builder dialogBuilder;
  boolean volTypeDialogShown = false;
  boolean volTypeChanged = false;

  public static Button getJobTypeButton(RegisterConfirmActivity activity) {
    return activity.jobTypeButton;
  }

  public static Button getSexButton(RegisterConfirmActivity activity) {
    return activity.sexButton;
  }

  public static Button getNationButton(RegisterConfirmActivity activity) {
    return activity.nationButton;
  }

  public static Button getPoliticalButton(RegisterConfirmActivity activity) {
    return activity.politicalButton;
  }

  public static Button getServiceItemButton(RegisterConfirmActivity activity) {
    return activity.serviceItemButton;
  }

  public static Button getServiceIntentButton(RegisterConfirmActivity activity) {
    return activity.serviceIntentButton;
  }

  public static Button getDistrictButton(RegisterConfirmActivity activity) {
    return activity.districtButton;
  }

  public static Button getStreetButton(RegisterConfirmActivity activity) {
    return activity.streetButton;
  }

  public static Button getCommunityButton(RegisterConfirmActivity activity) {
    return activity.communityButton;
  }

  /**
   * Returns the activity's own array rather than a copy, so changes made through it alter the sex
   * dialog's choices.
   */
  public static String[] getGenderNames(RegisterConfirmActivity activity) {
    return activity.genderNames;
  }

  /**
   * Returns null until the service-item button has been clicked once with a loaded dictionary.
   */
  public static ArrayList getSelectedServiceItems(RegisterConfirmActivity activity) {
    return activity.selectedServiceItems;
  }

  public static void setServiceItems(RegisterConfirmActivity activity, ArrayList<RegisterServiceBO> values) {
    activity.serviceItems = values;
  }

  public static ArrayList getServiceItems(RegisterConfirmActivity activity) {
    return activity.serviceItems;
  }

  public static void setServiceItemNames(RegisterConfirmActivity activity, ArrayList<String> values) {
    activity.serviceItemNames = values;
  }

  public static ArrayList getServiceIntents(RegisterConfirmActivity activity) {
    return activity.serviceIntents;
  }

  public static void setServiceIntents(RegisterConfirmActivity activity, ArrayList<RegisterServicePeopleBO> values) {
    activity.serviceIntents = values;
  }

  public static void setServiceIntentNames(RegisterConfirmActivity activity, ArrayList<String> values) {
    activity.serviceIntentNames = values;
  }

  public static ArrayList getServiceIntentNames(RegisterConfirmActivity activity) {
    return activity.serviceIntentNames;
  }

  public static void setSelectedServiceItem(RegisterConfirmActivity activity, RegisterServiceBO item) {
    activity.selectedServiceItem = item;
  }

  public static RegisterServiceBO getSelectedServiceItem(RegisterConfirmActivity activity) {
    return activity.selectedServiceItem;
  }

  public static RegisterServicePeopleBO getSelectedServiceIntent(RegisterConfirmActivity activity) {
    return activity.selectedServiceIntent;
  }

  public static void setSelectedServiceIntent(RegisterConfirmActivity activity, RegisterServicePeopleBO item) {
    activity.selectedServiceIntent = item;
  }

  public static ArrayList getRegions(RegisterConfirmActivity activity) {
    return activity.regions;
  }

  public static ArrayList getStreets(RegisterConfirmActivity activity) {
    return activity.streets;
  }

  public static ArrayList getStreetNames(RegisterConfirmActivity activity) {
    return activity.streetNames;
  }

  public static ArrayList getCommunities(RegisterConfirmActivity activity) {
    return activity.communities;
  }

  public static ArrayList getCommunityNames(RegisterConfirmActivity activity) {
    return activity.communityNames;
  }

  public static ArrayList getNations(RegisterConfirmActivity activity) {
    return activity.nations;
  }

  public static void setNations(RegisterConfirmActivity activity, ArrayList<NationBO> values) {
    activity.nations = values;
  }

  public static ArrayList getNationNames(RegisterConfirmActivity activity) {
    return activity.nationNames;
  }

  public static void setNationNames(RegisterConfirmActivity activity, ArrayList<String> values) {
    activity.nationNames = values;
  }

  public static void setSelectedNation(RegisterConfirmActivity activity, NationBO item) {
    activity.selectedNation = item;
  }

  public static NationBO getSelectedNation(RegisterConfirmActivity activity) {
    return activity.selectedNation;
  }

  public static void setPoliticals(RegisterConfirmActivity activity, ArrayList<PoliticalBO> values) {
    activity.politicals = values;
  }

  public static ArrayList getPoliticals(RegisterConfirmActivity activity) {
    return activity.politicals;
  }

  public static ArrayList getPoliticalNames(RegisterConfirmActivity activity) {
    return activity.politicalNames;
  }

  public static void setPoliticalNames(RegisterConfirmActivity activity, ArrayList<String> values) {
    activity.politicalNames = values;
  }

  public static void setSelectedPolitical(RegisterConfirmActivity activity, PoliticalBO item) {
    activity.selectedPolitical = item;
  }

  public static PoliticalBO getSelectedPolitical(RegisterConfirmActivity activity) {
    return activity.selectedPolitical;
  }

  public static RegionBO getSelectedRegion(RegisterConfirmActivity activity) {
    return activity.selectedRegion;
  }

  public static void setSelectedRegion(RegisterConfirmActivity activity, RegionBO item) {
    activity.selectedRegion = item;
  }

  public static StreetBO getSelectedStreet(RegisterConfirmActivity activity) {
    return activity.selectedStreet;
  }

  public static void setSelectedStreet(RegisterConfirmActivity activity, StreetBO item) {
    activity.selectedStreet = item;
  }

  public static CommunityBO getSelectedCommunity(RegisterConfirmActivity activity) {
    return activity.selectedCommunity;
  }

  public static void setSelectedCommunity(RegisterConfirmActivity activity, CommunityBO item) {
    activity.selectedCommunity = item;
  }

  /**
   * These setters let outside code mark a dictionary as loaded. While a flag stays false, the
   * click handlers keep requesting data.
   */
  public static void setServiceItemsLoaded(RegisterConfirmActivity activity, boolean loaded) {
    activity.serviceItemsLoaded = loaded;
  }

  public static void setServiceIntentsLoaded(RegisterConfirmActivity activity, boolean loaded) {
    activity.serviceIntentsLoaded = loaded;
  }

  public static void setNationsLoaded(RegisterConfirmActivity activity, boolean loaded) {
    activity.nationsLoaded = loaded;
  }

  public static void setPoliticalsLoaded(RegisterConfirmActivity activity, boolean loaded) {
    activity.politicalsLoaded = loaded;
  }

  public static void setJobTypesLoaded(RegisterConfirmActivity activity, boolean loaded) {
    activity.jobTypesLoaded = loaded;
  }

  public static InfoPersonalBO getPersonInfo(RegisterConfirmActivity activity) {
    return activity.personInfo;
  }

  /**
   * Setting this map makes submitPersonInfo rebuild the volunteer types and the info string from
   * it.
   */
  public static void setVolTypeMap(RegisterConfirmActivity activity, HashMap<String, String> map) {
    activity.volTypeMap = map;
  }

  static void showVolTypeDialog(RegisterConfirmActivity activity) {
    // Both flags are reset on every opening, so they only describe the dialog currently shown.
    activity.volTypeChanged = false;
    activity.volTypeDialogShown = false;

    // A fresh view is inflated for each opening, so no list state carries over from an earlier
    // dialog.
    activity.dialogView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.ui2_register_volinfo, null);

    ListView lv = (ListView)activity.dialogView.findViewById(R.id.register_volinfo_listview);
    // In ViewGroup.LayoutParams, -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The list is made full
    // width and as tall as its content, whether or not it already had layout params.
    ViewGroup.LayoutParams lp = lv.getLayoutParams();
    if (lp == null) {
      lp = new ViewGroup.LayoutParams(-1, -2);
    }
    else {
      lp.height = -2;
    }
    lv.setLayoutParams(lp);

    // The adapter receives the person record together with the three parallel arrays, so row i
    // shows volTypeNames[i], volTypeValues[i] and volTypeDescriptions[i].
    activity.volTypeAdapter = new VolTypeAdapter(activity, activity.personInfo, activity.volTypeNames, activity.volTypeValues, activity.volTypeDescriptions);

    lv.setAdapter(activity.volTypeAdapter);

    // With focus disabled for its children, the list rows keep handling their own focus.
    lv.setItemsCanFocus(false);

    activity.dialogBuilder = new AlertDialog.Builder(activity);
    activity.dialogBuilder.setTitle("请选择志愿者类型");
    activity.dialogBuilder.setView(activity.dialogView);
    // The confirm and cancel buttons each get their own instance of the same listener class, built
    // around this activity.
    activity.dialogBuilder.setPositiveButton("确定", new RegisterConfirmDialogListener(activity));
    activity.dialogBuilder.setNegativeButton("取消", new RegisterConfirmDialogListener(activity));

    activity.dialogBuilder.create().show();
  }
}
