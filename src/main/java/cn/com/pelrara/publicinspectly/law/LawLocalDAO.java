/*
 * Reads a tree of law categories and their articles from the local SQLite tables LawDicType and
 * LawDicItem, and can fetch the same data from a server through XML requests. Category rows point
 * to their parent through SeniorID and carry a LawLevelID, and level 4 categories own the article,
 * clause and item rows of LawDicItem. Raw item rows from either source go through buildLawItems,
 * which folds all rows of one article into a single LawItemBO whose name is the numbered text,
 * with labels from formatOrdinal. The keyword methods filter a category list and pull in the
 * ancestors of each hit so the tree can be shown expanded. A successful server category fetch also
 * queues a background save, but only while LawActivity.isSave is false, and the save sets that
 * flag.
 */
package cn.com.pelrara.publicinspectly.law;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspectly.LawDicSaveThread;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.LawSearchCallable;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class LawLocalDAO {
	/**
	 * Chinese numerals indexed by value: 0 to 9 at their own index, ten at index 10 and hundred at
	 * index 11; formatOrdinal depends on this layout.
	 */
	private static final char[] NUMERAL_CHARS = {'零','一','二','三',
				'四','五','六','七','八','九','十','百'};
	/**
	 * Prefix and suffixes for formatOrdinal: index 0 is the ordinal prefix, and buildLawItems uses
	 * 1 for articles, 2 for clauses and 3 for items.
	 */
	private static final String[] UNIT_MARKERS = {"第","条","款","项"};
	
	/**
	 * Loads category rows ordered by LawTypeCode, builds each LawItemBO from LawTypeID, SeniorID,
	 * LawTypeName and LawTypeCode plus its level, then marks leaves with setLeaf. A null or empty
	 * whereClause falls back to levels up to 4 with a non-null code and name; the clause is used
	 * as raw SQL. On any error the list is returned as filled so far.
	 */
	public ArrayList<LawItemBO> getLawDicTypeList(String whereClause) {
		Cursor cursor = null;
		ArrayList<LawItemBO> lawItemBOList = new ArrayList<LawItemBO>();
		String whereClause2 = "LawLevelID <= 4 and LawTypeCode is not null and LawTypeName is not null ";
		try {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			if (whereClause == null || "".equals(whereClause)) {
				whereClause = whereClause2;
			}
			cursor = db.query("LawDicType", new String[] { "LawTypeID",
					"LawTypeCode", "LawTypeName", "SeniorID", "LawLevelID" }, 
					whereClause, null, null, null, "LawTypeCode");

			while (cursor.moveToNext()) {
				LawItemBO lawItemBO = new LawItemBO(cursor.getString(0), cursor.getString(3), (cursor.getString(2)), cursor.getString(1),true,cursor.getInt(4));
				lawItemBOList.add(lawItemBO);
			}
			setLeaf(lawItemBOList);
		} catch (Exception e) {
			Logger.error("[LawLocalDAO]", "[getEventTypeList]", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return lawItemBOList;
	}
	
	/**
	 * 从服务器获取law 类型
	 */
	public static ArrayList<LawItemBO> getLawDicTypeListFromServer(String whereClause) {
		ArrayList<LawItemBO> lawItemBOList = null;
		// A null clause is sent as an empty element, not as the text null.
		if (whereClause == null) {
			whereClause = "";
		}
		StringBuilder str = new StringBuilder();
		str.append("<?xml version='1.0' encoding='gb2312'?>").append("<request>")
				.append("<function name='getLawDicTypeList'/>").append("<params>").append("<lawLevelID>4</lawLevelID>")
				.append("<whereClause>").append(whereClause).append("</whereClause>").append("</params>")
				.append("</request>");
		
		CommonResult commonResult = DataAccessFacade.getInstance().requestServer(str.toString());
		// Only error code 0 counts as success: the list under lawDicTypeListData is returned and
		// queued for local saving. Otherwise null is returned.
		if (commonResult != null && commonResult.getErrorCode() == 0) {
			lawItemBOList = (ArrayList) commonResult.getBoList("lawDicTypeListData");
			saveLawCache(lawItemBOList);
		} else {
			Logger.error("[LawLocalDAO]", " 获取法律法规Type失败:" + commonResult);
		}
		return lawItemBOList;
	}
	
	private static synchronized void saveLawCache(ArrayList<LawItemBO> list){
		// The shared flag is set before the null check, so a null list still blocks later saves;
		// synchronized stops two fetches from both passing the check.
		if(!LawActivity.isSave){
			LawActivity.isSave = true;
			if(list != null){
				ArrayList<LawItemBO> saveList = new ArrayList<LawItemBO>();
				saveList.addAll(list);
				// The save runs on the app's shared executor, so this method returns before the
				// data is written.
				LawDicSaveThread thread = new LawDicSaveThread(" update law", list);
				ExecutorService executor = PublicInspectApp.getInstance().getExcutorService();
        		executor.execute(thread);
			}
		}
	}

	public LawItemBO getParent(LawItemBO item) {
		Cursor cursor = null;
		// Parsing happens outside the try, so a non-numeric parent id throws NumberFormatException
		// to the caller instead of returning null.
		String tempWhere = " LawTypeID = " + Integer.parseInt(item.getParentId());
		try {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			cursor = db.query("LawDicType", new String[] { "LawTypeID",
							"LawTypeCode", "LawTypeName", "SeniorID", "LawLevelID" },
							tempWhere, null, null, null, "LawTypeCode");
			// Only the first matching row is used; no row or a query error gives null.
			if(cursor.moveToNext()){
				return new LawItemBO(cursor.getString(0), cursor.getString(3), (cursor.getString(2)), cursor.getString(1),true,cursor.getInt(4));
			}
		} catch (Exception e) {
			Logger.error("[LawLocalDAO]", "[getParent]", e);
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	
	/**
	 * 获取下级目录
	 */
	public void getChildListFromDicType(LawItemBO item, ArrayList<LawItemBO> lawItemBOList){
		Cursor cursor = null;
		// The caller's list is cleared first and filled in place, so it stays empty if the query
		// fails at once.
		lawItemBOList.clear();
		int id = -1;
		try{
			// A non-numeric id leaves id at -1, and the query then runs with SeniorID = -1.
			id = Integer.parseInt(item.getId());
		}catch(Exception e){
			
		}
		String tempWhere = " SeniorID = " + id;
		try {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			cursor = db.query("LawDicType", new String[] { "LawTypeID",
							"LawTypeCode", "LawTypeName", "SeniorID", "LawLevelID" },
							tempWhere, null, null, null, "LawTypeCode");
			while (cursor.moveToNext()) {
				LawItemBO lawItemBO = new LawItemBO(cursor.getString(0), cursor.getString(3), (cursor.getString(2)), cursor.getString(1),true,cursor.getInt(4));
				lawItemBOList.add(lawItemBO);
			}
		} catch (Exception e) {
			Logger.error("[LawLocalDAO]", "[getChildList]", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		
	}
	/**
	 * 获取信息内容
	 */
	public void getChildListFromDicItem(LawItemBO item, ArrayList<LawItemBO> lawItemBOList){
		Cursor cursor = null;
		// Same flow as getChildListFromDicType, but the rows are read from LawDicItem under the
		// same column names; errors are logged and the list is left as filled so far.
		lawItemBOList.clear();
		int id = -1;
		try{
			id = Integer.parseInt(item.getId());
		}catch(Exception e){
			
		}
		String tempWhere = " SeniorID = " + id;
		try {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			cursor = db.query("LawDicItem", new String[] { "LawTypeID",
							"LawTypeCode", "LawTypeName", "SeniorID", "LawLevelID" },
							tempWhere, null, null, null, "LawTypeCode");
			while (cursor.moveToNext()) {
				LawItemBO lawItemBO = new LawItemBO(cursor.getString(0), cursor.getString(3), (cursor.getString(2)), cursor.getString(1),true,cursor.getInt(4));
				lawItemBOList.add(lawItemBO);
			}
		} catch (Exception e) {
			Logger.error("[LawLocalDAO]", "[getChildList]", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		
	}
	
	/**
	 * 关于叶子节点的设置 
	 */
	public void setLeaf(ArrayList<LawItemBO> lawItemBOList){
		Cursor cursor = null;
		int count = lawItemBOList.size();
		Set<String> ids = new HashSet<String>();
		
		//选择有内容的目录
		//选择下级有目录的目录
		String[] sqls = {"select distinct a.LawTypeID from LawDicType a,LawDicItem b where a.LawTypeID = b.LawTypeID and a.LawLevelID = 4",
				"select distinct a.LawTypeID from LawDicType a,LawDicType b where a.LawTypeID = b.SeniorID and a.LawLevelID < 4"};
		// The two queries collect the ids of level 4 categories that own item rows and of
		// lower-level categories that have child categories.
		try {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
	        for(int i=0;i<sqls.length;i++){
	        	
	        	cursor = db.rawQuery(sqls[i], null);
	        	cursor.moveToFirst();
	        	while(!cursor.isAfterLast()){
	        		ids.add(cursor.getString(0));
	        		cursor.moveToNext();
	        	}
	        	cursor.close();
	        }
		
			for(int i=0;i<count;i++){
				LawItemBO lawItemBO = lawItemBOList.get(i);
				// An entry is marked non-leaf only when its id is in that set and its level is
				// below 4. For example, a level 2 category with children gets false, and every
				// level 4 entry gets true.
				if(ids.contains(lawItemBO.getId()) && lawItemBO.getLevel() < 4){
					lawItemBO.setLeaf(false);
				}else{
					lawItemBO.setLeaf(true);
				}
			}
		}  catch (Exception e) {
			Logger.error("[LawLocalDAO]", "[getEventTypeList]", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Scans the items of each level 4 category for names containing keyWords. A category is added
	 * once, just before its first match, and its matches follow it. Example: category A with items
	 * x1, y and x2 and keyword x gives [A, x1, x2] and sets A's search child count to 2.
	 * Categories without a match are not added but still get count 0. A non-empty filterName
	 * limits the scan to the category with exactly that name and stops after it.
	 */
	public ArrayList<LawItemBO> searchByKeyWord(String keyWords, String filterName) {
		ArrayList<LawItemBO> lawItemList = new ArrayList<LawItemBO>();
		ArrayList<LawItemBO> tempList = getLawDicTypeList("LawLevelID = 4");
		for (LawItemBO parentLawItemBO : tempList) {
			if(filterName != null && !"".equals(filterName)){
				if(!filterName.equals(parentLawItemBO.getName())){
					continue;
				}
			}
			ArrayList<LawItemBO> lawItemBOList = getLawDicItemList(parentLawItemBO);
			Boolean isFirst = false;
			int childCount = 0;
			for (LawItemBO lawItemBO : lawItemBOList) {
				if (lawItemBO.getName().contains(keyWords)) {
					if(!isFirst){
						lawItemList.add(parentLawItemBO);
						isFirst = true;
					}
					lawItemList.add(lawItemBO);
					childCount++;
				}
			}
			parentLawItemBO.setSearchChildCount(childCount);
			if(filterName != null && filterName.equals(parentLawItemBO.getName())){
				break;
			}
		}
		
		return lawItemList;
	}
	
	 public  List<LawItemBO> searchByKeyWordFromServer(String keyWords,
	   String filterName) {
	  // Synchronized because every callable adds to this one list from the executor's threads.
	  List<LawItemBO> lawItemList = Collections.synchronizedList(new ArrayList<LawItemBO>());
	  ArrayList<LawItemBO> tempList = getLawDicTypeList("LawLevelID = 4");
	  List<Callable<Integer>> callables = new ArrayList<Callable<Integer>>();
		ExecutorService executor = PublicInspectApp.getInstance().getExcutorService();
	  for (LawItemBO parentLawItemBO : tempList) {
	   if(filterName != null && !"".equals(filterName)){
	    if(!filterName.equals(parentLawItemBO.getName())){
	     continue;
	    }
	   }
	   // One task per level 4 category, with the same filterName rule as searchByKeyWord.
	   LawSearchCallable callable = new LawSearchCallable(this, parentLawItemBO, keyWords, lawItemList);
	   callables.add(callable);
	   if(filterName != null && filterName.equals(parentLawItemBO.getName())){
	    break;
	   }
	  }
	  try {
		  // invokeAll blocks until all tasks finish or 50 seconds pass, and cancels any unfinished
		  // task; the list then holds only what was added by that time. Interruption empties the
		  // list.
		  executor.invokeAll(callables, 50, TimeUnit.SECONDS);
	} catch (InterruptedException e) {
		e.printStackTrace();
		lawItemList.clear();
	}

	  return lawItemList;
	 }

	/**
	 * Returns null for a null parent or on a query error, and an empty list when no rows match.
	 * Rows lacking any of the three codes are skipped. The ordering by type, article, clause and
	 * item code lets buildLawItems group the rows of one article, and every row gets level 5 from
	 * the constant column.
	 */
	public ArrayList<LawItemBO> getLawDicItemList(LawItemBO parent) {
		Cursor cursor = null;
		ArrayList<LawContentBO> lawContentBOList = new ArrayList<LawContentBO>();
		ArrayList<LawItemBO> lawItemBOList = null;
		
		try {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			if(parent == null){
				return lawItemBOList;
			}
			// A node up to level 4 queries with its own id; a deeper node queries with its parent
			// id instead.
			if(parent.getLevel() <= 4){
				cursor = db.query("LawDicItem", new String[] { "LawItemID","LawTypeID",
						"ArticleCode", "ArticleContent",
						"ClauseCode", "ClauseContent",
						"ItemCode", "ItemContent" , "5 as LawLevelID"},
						"LawTypeID = ? and ArticleCode is not null and ClauseCode is not null and ItemCode is not null", 
						new String[]{parent.getId()}, null, null, "LawTypeID, ArticleCode, ClauseCode, ItemCode");
				}else{
					cursor = db.query("LawDicItem", new String[] { "LawItemID","LawTypeID",
							"ArticleCode", "ArticleContent",
							"ClauseCode", "ClauseContent",
							"ItemCode", "ItemContent" , "5 as LawLevelID"},
							"LawTypeID = ? and ArticleCode is not null and ClauseCode is not null and ItemCode is not null", 
							new String[]{parent.getParentId()}, null, null, "LawTypeID, ArticleCode, ClauseCode, ItemCode");
				}
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				lawContentBOList.add(new LawContentBO(cursor.getInt(0),cursor.getInt(1),cursor.getString(2),
						cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),
						cursor.getString(7), cursor.getInt(8)));
				cursor.moveToNext();
			}
			String logMessage = "getLawDicItemList:cursor:" + cursor.getCount();
			cursor.close();
			lawItemBOList = buildLawItems(lawContentBOList);
		} catch (Exception e) {
			Logger.error("[LawLocalDAO]", "[getEventTypeList]", e);
			if(cursor!=null)
				cursor.close();
			return lawItemBOList;
		} finally {
			if(cursor!=null)
				cursor.close();
		}
		return lawItemBOList;
	}
	
	/**
	 * 获取法律法规
	 */
	public ArrayList<LawItemBO> getLawDicItemListFromServer(LawItemBO parent){
		StringBuilder sb = new StringBuilder();
		ArrayList<LawItemBO> lawItemBOList =null;
		// itemID follows the same rule as getLawDicItemList: the node's own id up to level 4,
		// otherwise its parent id.
		sb.append("<?xml version='1.0' encoding='gb2312'?>").append("<request>")
				.append("<function name='getLawDicItemList'/>").append("<params>").append("<lawLevelID>")
				.append(parent.getLevel()).append("</lawLevelID>").append("<itemID>")
				.append((parent.getLevel() <= 4)? parent.getId():parent.getParentId()).append("</itemID>")
				.append("<falgID>4</falgID>")
				.append("<defaultLevID>5</defaultLevID>")
				.append("</params>").append("</request>");
		CommonResult commonResult = DataAccessFacade.getInstance().requestServer(sb.toString());
		// A missing result or a non-zero error code gives null; otherwise the rows under
		// lawDicItemListData go through the same buildLawItems as local data.
		if (commonResult != null && commonResult.getErrorCode() == 0) {
			ArrayList<LawContentBO> lawContentList = (ArrayList) commonResult.getBoList("lawDicItemListData");
			lawItemBOList = buildLawItems(lawContentList);
		} else {
			Logger.error("[LawLocalDAO]", "获取法律法规内容 失败 ，id 为:" + parent.getId() +" "+ commonResult);
		}

		return lawItemBOList;
	}
	
	/**
	 * buidl lawitem
	 */
	private static ArrayList<LawItemBO> buildLawItems(ArrayList<LawContentBO> lawContentBOList){
		// Folds rows sorted by article, clause and item code into one LawItemBO per article, whose
		// name is the labelled text of that article's clauses and items. Each entry keeps the
		// first row's LawItemID and LawTypeID, the article code and the row's level. temp1 to
		// temp3 hold the current article, clause and item codes. article counts articles across
		// the whole input, while clause and item restart at 1.
		ArrayList<LawItemBO> lawItemBOList = new ArrayList<LawItemBO>();
		if (lawContentBOList == null || lawContentBOList.isEmpty()) {
			return lawItemBOList;
		}
		int count = lawContentBOList.size();
		LawContentBO lawContentBO = null;
		LawItemBO lawItemBO = null;
		String temp1 = null;
		String temp2 = null;
		String temp3 = null;
		int article = 0;
		int clause = 0;
		int item = 0;
		// Example: rows (A,C1,I1), (A,C1,I2), (A,C2,I1), (B,C1,I1) give two entries. The first is
		// 第一条 a第一款 c1第一项 i1, newline, 第二项 i2, newline, 第二款 c2第一项 i1, newline. The second is 第二条
		// b第一款 c1第一项 i1, newline.
		for(int i=0; i<count; i++){
			lawContentBO = lawContentBOList.get(i);
			// The first row always starts a new entry. Each part is labelled only if its content
			// is non-empty, and a newline always ends this first line.
			if (lawItemBOList.isEmpty()) {
				StringBuffer content = new StringBuffer();
				String temp0 = lawContentBO.getArticleContent();
				if (temp0 != null && !temp0.equals("")) {
					article ++;
					temp0 = formatOrdinal(article,UNIT_MARKERS[0],UNIT_MARKERS[1]);
					content.append(temp0).append(' ').append(lawContentBO.getArticleContent());
					temp1 = lawContentBO.getArticleCode();
				}

				temp0 = lawContentBO.getClauseContent();
				if (temp0 != null && !temp0.equals("")) {
					clause = 1;
					temp0 = formatOrdinal(clause,UNIT_MARKERS[0],UNIT_MARKERS[2]);
					content.append(temp0).append(' ').append(lawContentBO.getClauseContent());
					temp2 = lawContentBO.getClauseCode();
				}

				temp0 = lawContentBO.getItemContent();
				if (temp0 != null && !temp0.equals("")) {
					item = 1;
					temp0 = formatOrdinal(item,UNIT_MARKERS[0],UNIT_MARKERS[3]);
					content.append(temp0).append(' ').append(lawContentBO.getItemContent());
					temp3 = lawContentBO.getItemCode();
				}

				content.append('\n');
				String lawTypeID = ""+lawContentBO.getLawTypeID();
				String lawItemID = ""+lawContentBO.getLawItemID();
				lawItemBO = new LawItemBO(lawItemID, lawTypeID,
						content.toString(), lawContentBO.getArticleCode(),false,lawContentBO.getLawLevelID());
				lawItemBO.setLeaf(true);
				lawItemBOList.add(lawItemBO);
			} else {
				lawItemBO = lawItemBOList.get(lawItemBOList.size() - 1);
				StringBuffer content = new StringBuffer();
				String temp = lawContentBO.getArticleCode();
				//如果第一级目录代码相等
				if (temp.equals(temp1)) {
					temp = lawContentBO.getClauseCode();
					//如果二级目录代码相等
					if (temp.equals(temp2)) {
						temp = lawContentBO.getItemCode();
						//如果三级目录代码不相等
						if (!temp.equals(temp3)) {
							item++;
							temp = formatOrdinal(item,UNIT_MARKERS[0],UNIT_MARKERS[3]);
							content.append(temp).append(' ').append(lawContentBO.getItemContent());
							content.append('\n');
							temp3 = lawContentBO.getItemCode();
						}
					}
					//如果二级目录代码不相等
					else {
						// New clause within the article: the clause count advances, and the item
						// count restarts at 1 if the row has item content.
						clause++;
						temp = formatOrdinal(clause,UNIT_MARKERS[0],UNIT_MARKERS[2]);
						content.append(temp).append(' ').append(lawContentBO.getClauseContent());
						temp2 = lawContentBO.getClauseCode();
						temp = lawContentBO.getItemContent();
						if (temp != null && !temp.equals("")) {
							item = 1;
							temp = formatOrdinal(item,UNIT_MARKERS[0],UNIT_MARKERS[3]);
							content.append(temp).append(' ').append(lawContentBO.getItemContent());
							content.append('\n');
							temp3 = lawContentBO.getItemCode();
						}
					}
					
					lawItemBO = lawItemBOList.get(lawItemBOList.size() - 1);
					String temp0 = lawItemBO.getName() + content.toString();
					lawItemBO.setName(temp0);
				}
				//第一级目录代码不相等
				else {
					//初始二、三级代码
					article++;
					temp = lawContentBO.getArticleContent();
					content.append(formatOrdinal(article,UNIT_MARKERS[0],UNIT_MARKERS[1]));
					content.append(' ').append(temp);
					temp1 = lawContentBO.getArticleCode();
					
					temp = lawContentBO.getClauseContent();
					if (temp != null && !temp.equals("")) {
						clause = 1;
						content.append(formatOrdinal(clause,UNIT_MARKERS[0],UNIT_MARKERS[2]));
						content.append(' ').append(temp);
						temp2 = lawContentBO.getClauseCode();
					}
					
					temp = lawContentBO.getItemContent();
					if (temp != null && !temp.equals("")) {
						item = 1;
						content.append(formatOrdinal(item,UNIT_MARKERS[0],UNIT_MARKERS[3]));
						content.append(' ').append(temp);
						content.append('\n');
						temp3 = lawContentBO.getItemCode();
					}
					
					String lawTypeID = ""+lawContentBO.getLawTypeID();
					String lawItemID = ""+lawContentBO.getLawItemID();
					lawItemBO = new LawItemBO(lawItemID, lawTypeID,
							content.toString(), lawContentBO.getArticleCode(),false,lawContentBO.getLawLevelID());
					lawItemBO.setLeaf(true);
					lawItemBOList.add(lawItemBO);
				}
			}
		}
		String log = "buildContent:lawItemBOList:" + lawItemBOList.size();
		
		return lawItemBOList;
		
	}
	
	/**
	 * Formats the ordinal in Chinese numerals between the given prefix and suffix.
	 * @param ordinal 序号
	 * @param first 前缀
	 * @param last 后缀
	 */
	private static String formatOrdinal(int ordinal, String first, String last) {
		// Examples by branch: 3 gives 三, 15 gives 十五, 30 gives 三十, 23 gives 二十三, 100 gives 一百, 105
		// gives 一百零五, 120 gives 一百二十 and 115 gives 一百一十五, each between first and last. Ordinals of
		// 1000 or more match no branch and yield an empty string without prefix or suffix. A
		// negative ordinal indexes outside the table.
		String ord = "";
		
		if (ordinal <= 10) {
			ord = first + NUMERAL_CHARS[ordinal] + last;
		} else if (ordinal > 10 && ordinal < 20) {
			ord = first + NUMERAL_CHARS[10] + NUMERAL_CHARS[ordinal % 10]
					+ last;
		} else if (ordinal > 10 && ordinal < 100 && ordinal % 10 == 0) {
			ord = first + NUMERAL_CHARS[ordinal / 10] + NUMERAL_CHARS[10]
					+ last;
		} else if (ordinal > 10 && ordinal < 100 && ordinal % 10 != 0) {
			ord = first + NUMERAL_CHARS[ordinal / 10] + NUMERAL_CHARS[10]
					+ NUMERAL_CHARS[ordinal % 10] + last;
		} else if (ordinal >= 100 && ordinal < 1000
				&& (ordinal % 100 < 10)) {
			// (ordinal % 10) / 10 is always 0, so a non-zero remainder under 10 is written with 零
			// before the unit digit.
			ord = first + NUMERAL_CHARS[ordinal / 100] + NUMERAL_CHARS[11]
					+ (ordinal % 100 == 0 ? "" : NUMERAL_CHARS[(ordinal % 10) / 10]
					+ String.valueOf(NUMERAL_CHARS[(ordinal % 10) % 10])) + last;
		} else if (ordinal >= 100 && ordinal < 1000) {
			ord = first + NUMERAL_CHARS[ordinal / 100] + NUMERAL_CHARS[11]
					+ NUMERAL_CHARS[(ordinal % 100) / 10]
					+ NUMERAL_CHARS[10] + (ordinal % 10 == 0 ? "" : String.valueOf(NUMERAL_CHARS[ordinal % 10]))
					+ last;
		}
		return ord;
	}

	/**
	 * 根据关键字获取type
	 */
	public ArrayList<LawItemBO> loadLawDicTypeByKeyword(ArrayList<LawItemBO> typeList, String keyword) {
		// An empty keyword or an empty list gives an empty list.
		ArrayList<LawItemBO> lawItemBOList = new ArrayList<LawItemBO>();
		if (keyword == null || keyword.equals("")) {
			return lawItemBOList;
		}
		if (typeList == null || typeList.isEmpty()) {
			return lawItemBOList;
		}
        int count = typeList.size();
        LawItemBO lawItemBO = null;
        Set<String> ids = new HashSet<String>();
        // Walks from the end so a match is seen before the entries above it. A matching entry is
        // added collapsed and its parent id remembered. A non-matching entry is added expanded
        // only if its id was remembered, and then its own parent id is remembered too. Example: [P
        // id 1, C id 2 parent 1 matching] gives C, then P expanded, reversed to [P, C]. An
        // ancestor placed after its descendant in typeList is missed.
        for(int i=count-1; i>=0; i--){
        	lawItemBO = typeList.get(i);
        	if(!lawItemBO.getName().contains(keyword)){
        		for(String str : ids){
        			if(str.equals(lawItemBO.getId())){
        				lawItemBO.setExpanded(true);
        				lawItemBOList.add(lawItemBO);
        				ids.add(lawItemBO.getParentId());
        				break;
        			}
        		}
        		continue;
        	}
        	lawItemBO.setExpanded(false);
        	lawItemBOList.add(lawItemBO);
        	ids.add(lawItemBO.getParentId());
        }
        // Entries were collected back to front, so reversing restores the input order.
        lawItemBOList = reverseList(lawItemBOList);
        return lawItemBOList;
	}
	
	private static ArrayList<LawItemBO> reverseList(ArrayList<LawItemBO> typeList){
		// A null input gives a new empty list, and an empty input comes back as the same instance.
		// Any other input comes back as a new reversed list.
		if(typeList == null){
			return new ArrayList<LawItemBO>();
		}
		if(typeList.isEmpty()){
			return typeList;
		}
        int count = typeList.size()-1;
        LawItemBO lawItemBO = null;
        ArrayList<LawItemBO> lawItemBOList = new ArrayList<LawItemBO>();
        for(int i=count; i>=0; i--){
        	lawItemBO = typeList.get(i);
        	lawItemBOList.add(lawItemBO);
        }
        return lawItemBOList;
	}
	
	public ArrayList<LawItemBO> loadLawDicItemByKeyword(ArrayList<LawItemBO> typeList, String keyword) {
		ArrayList<LawItemBO> lawItemBOList = null;
		// Unlike loadLawDicTypeByKeyword, an empty keyword or an empty type list returns null
		// here.
		if (keyword == null || keyword.equals("") || typeList == null || typeList.isEmpty()) {
			return lawItemBOList;
		}
		lawItemBOList = new ArrayList<LawItemBO>();
		int count = typeList.size();
		LawItemBO lawItemBO = null;
		Set<String> ids = new HashSet<String>();
		Set<String> articleTypeIds = new HashSet<String>();
		List<LawItemBO> typeIDList = new ArrayList<LawItemBO>();
		Cursor cursor = null;
		try{
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			// The keyword is a bound parameter wrapped in % for a substring LIKE on article,
			// clause or item text, giving one row per distinct article code and category. Each hit
			// becomes a stub LawItemBO that carries only the article code and the category id for
			// getLawDicItem.
			cursor = db.rawQuery("select distinct ArticleCode, LawTypeID from LawDicItem "
					+ " where ArticleContent like '%' || ? || '%' or "
					+ "ClauseContent like '%' || ? || '%' or "
					+ "ItemContent like '%' || ? || '%' order by LawTypeID, ArticleCode, ClauseCode, ItemCode", new String[]{keyword, keyword, keyword});
			String logstr = "loadLawDicItemByKeyword:cursor:" + cursor.getCount();
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				int typeid = cursor.getInt(1);
				ids.add(""+typeid);
				articleTypeIds.add(""+typeid);
				lawItemBO = new LawItemBO();
				lawItemBO.setCode(cursor.getString(0));
				lawItemBO.setParentId(""+typeid);
				typeIDList.add(lawItemBO);
				cursor.moveToNext();
			}
			
			cursor.close();
		
	        // Same back-to-front walk as loadLawDicTypeByKeyword, but categories that own a hit
	        // are kept collapsed and their ancestors are expanded.
	        for(int i=count-1; i>=0; i--){
	        	lawItemBO = typeList.get(i);
	        	if(!articleTypeIds.contains(lawItemBO.getId())){
	        		boolean flag = false;
	        		for(String str : ids){
	        			if(str.equals(lawItemBO.getId())){
	        				flag = true;
	        				break;
	        			}
	        		}
	        		if(flag){
	        			lawItemBO.setExpanded(true);
						lawItemBOList.add(lawItemBO);
	        			ids.add(lawItemBO.getParentId());
	        		}else{
	        			continue;
	        		}
	        	}else{
	        		lawItemBO.setExpanded(false);
	        		lawItemBOList.add(lawItemBO);
	        		ids.add(lawItemBO.getParentId());
	        	}
			}
	        lawItemBOList = reverseList(lawItemBOList);
	        // Each hit's article is rebuilt and inserted right after its category. Every insert
	        // for one category goes to that same slot, so its articles end up in reverse query
	        // order. A hit is dropped if its category is not in the list or its article cannot be
	        // built.
	        for(LawItemBO temp : typeIDList){
	        	LawItemBO lawItemBO2 = getLawDicItem(temp);
	        	if(lawItemBO2 == null){
	        		continue;
	        	}
	        	count = lawItemBOList.size();
	        	for(int i=0; i<count; i++){
	        		if(lawItemBOList.get(i).getId().equals(lawItemBO2.getParentId())){
	        			lawItemBOList.add(i+1, lawItemBO2);
	            		break;
	        		}
	        	}
	        }
		}catch(Exception e){
			// Errors are logged, and the list is returned as built so far.
			Logger.error("[LawLocalDAO]", "[getEventTypeList]",e);
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return lawItemBOList;
	}

	public LawItemBO getLawDicItem(LawItemBO parent) {
		Cursor cursor = null;
		ArrayList<LawContentBO> lawContentBOList = new ArrayList<LawContentBO>();
		ArrayList<LawItemBO> lawItemBOList = null;
		LawItemBO item = null;
		
		try {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			if(parent == null){
				return item;
			}
			
				// Loads all rows of one article, matched by the stub's code and parent id, and
				// builds them into a single entry. When no row matches, get(0) on the empty result
				// throws, which is logged and gives null.
				cursor = db.query("LawDicItem", new String[] { "LawItemID","LawTypeID",
						"ArticleCode", "ArticleContent",
						"ClauseCode", "ClauseContent",
						"ItemCode", "ItemContent" , "5 as LawLevelID"},
						"ArticleCode = ? and LawTypeID = ? and ArticleCode is not null and ClauseCode is not null and ItemCode is not null", 
						new String[]{parent.getCode(),parent.getParentId()}, null, null, "ArticleCode, ClauseCode, ItemCode");

			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				lawContentBOList.add(new LawContentBO(cursor.getInt(0),cursor.getInt(1),cursor.getString(2),
						cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),
						cursor.getString(7), cursor.getInt(8)));
				cursor.moveToNext();
			}
			cursor.close();
			lawItemBOList = buildLawItems(lawContentBOList);
			item = lawItemBOList.get(0);
		} catch (Exception e) {
			Logger.error("[LawLocalDAO]", "[getEventTypeList]", e);
			if(cursor!=null)
				cursor.close();
			return item;
		} finally {
			if(cursor != null)
				cursor.close();
		}
		return item;
	}
	
	
	/**  
	 * 查询法律法规条目的数量
	 */
	public void queryCount(){
		Cursor cursor = null;
		try {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			// A count query yields one row, so the loop leaves itemcount at the table's row count;
			// typecount is read the same way, and the method returns nothing.
			cursor = db.query("LawDicItem", new String[] {"count(1)"},null, null, null, null, null, null);
			cursor.moveToFirst();
			int itemcount = 0;
			while(!cursor.isAfterLast()){
				itemcount = cursor.getInt(0);
				cursor.moveToNext();
			}
			cursor.close();
			cursor = db.query("LawDicType", new String[] {"count(1)"},null, null, null, null, null, null);
			cursor.moveToFirst();
			int typecount = 0;
			while(!cursor.isAfterLast()){
				typecount = cursor.getInt(0);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			Logger.error("[LawLocalDAO]", "[getEventTypeList]", e);
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
	}
}
