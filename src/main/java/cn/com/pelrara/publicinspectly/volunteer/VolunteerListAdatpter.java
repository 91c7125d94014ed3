/*
 * Drives a list of UserBO rows in which rows of type 2 are drawn as section headers and all other
 * rows as contacts with an optional selection checkbox. In checkable mode, the checkbox listener
 * keeps selectedPersons and selectCounts in step and then calls the OnSelectListener. Users whose
 * ID appears in originalList, or in originalIDList when originalList is null, are shown checked
 * and locked. Callers read the outcome through getSelectPersonList or getSelectList.
 */
package cn.com.pelrara.publicinspectly.volunteer;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.ContactViewHolder;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.home.UserBO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class VolunteerListAdatpter extends BaseAdapter {

	Context context;

	private List<UserBO> dataList;

	/**
	 * Checked first when locking rows; originalIDList is only consulted while this is null.
	 */
	private ArrayList<UserBO> originalList;

	private ArrayList<String> originalIDList;

	public void setOriginalList(ArrayList<UserBO> originalList) {
		this.originalList = originalList;
	}

	public void setOriginalIDList(ArrayList<String> originalList) {
		this.originalIDList = originalList;
	}

	/**
	 * Only swaps the list reference, so the caller has to trigger the view refresh itself.
	 */
	public void setMdata(List<UserBO> mdata) {
		dataList = mdata;
	}

	/**
	 * Membership depends on how UserBO defines equality, since the set uses its equals and
	 * hashCode.
	 */
	HashSet<UserBO> selectedPersons = new HashSet<UserBO>();

	private boolean checkable = false;

	public VolunteerListAdatpter(Context context, List<UserBO> mdata) {
		this.context = context;
		dataList = mdata;
	}

	public VolunteerListAdatpter(Context context, List<UserBO> volmdata,
			boolean checkable) {
		this(context, volmdata);
		this.checkable = checkable;
	}

	/**
	 * Leaves dataList null, so setMdata must be called before getCount or getView runs.
	 */
	public VolunteerListAdatpter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return dataList.size();
	}

	public UserBO getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses recycled rows through the ContactViewHolder stored in the view tag, then binds either
	 * a header or a contact row. The same view object can switch between the two kinds.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		final UserBO item = getItem(position);
		ContactViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.choose_clockin_item, null);
			holder = new ContactViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img_user);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.txt_username);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.txt_mobile);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check_user);
			holder.indexView = (TextView) convertView
					.findViewById(R.id.catalog);
			holder.itemView = convertView.findViewById(R.id.contact_layout);
			holder.phoneView.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		// A type 2 row is a header whose user name is the catalog label; its click listener is
		// cleared so tapping a header does nothing.
		if (item.getType() == 2) {
			holder.indexView.setVisibility(View.VISIBLE);
			holder.itemView.setVisibility(View.GONE);
			holder.indexView.setText(item.getUserName());
			convertView.setOnClickListener(null);
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.common_catalog_bg));
		} else {
			holder.indexView.setVisibility(View.GONE);
			holder.itemView.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.drawable.deep_grey_click);
			if (!checkable) {
				holder.checkBox.setVisibility(View.GONE);
				holder.checkBox.setOnCheckedChangeListener(null);
			} else {
				holder.checkBox.setVisibility(View.VISIBLE);
				// The old listener is detached before setChecked, so a recycled view does not
				// report the new row's state to the previous row's item.
				holder.checkBox.setOnCheckedChangeListener(null);

				if (selectedPersons.contains(item))
					holder.checkBox.setChecked(true);
				else
					holder.checkBox.setChecked(false);

				holder.checkBox
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								// Checking an item that is already in the set bumps its count
								// instead, and unchecking lowers the count before removing it.
								// Example: checked twice gives set membership plus count 1; the
								// first uncheck drops the count to 0, and only the second removes
								// the item.
								if (isChecked) {
									boolean add = selectedPersons.add(item);
									if (!add) {
										Integer count = selectCounts
												.get(item.getUserID() + "");
										if (count == null) {
											selectCounts.put(item.getUserID()
													+ "", 1);
										} else {
											selectCounts.put(item.getUserID()
													+ "", count.intValue() + 1);
										}
									}
								} else {
									Integer count = selectCounts.get(item
											.getUserID() + "");
									if (count == null)
										count = 0;
									if (count == 0)
										selectedPersons.remove(item);
									else {
										selectCounts.put(item.getUserID() + "",
												count.intValue() - 1);
									}
								}
								if (onSelectListener != null)
									onSelectListener.onSelect();
							}
						});

				// Rows already in the original list are forced checked and disabled so they cannot
				// be deselected.
				boolean isExistInList = false;

				if (originalList != null) {
					for (int i = 0; i < originalList.size(); i++) {
						if (originalList.get(i).getUserID() == item.getUserID()) {
							isExistInList = true;
							break;
						}
					}
				} else if (originalIDList != null) {
					for (int i = 0; i < originalIDList.size(); i++) {
						if (originalIDList.get(i).equals(item.getUserID() + "")) {
							isExistInList = true;
							break;
						}
					}
				}
				if (isExistInList) {
					// The listener is attached by now, so if the box was unchecked this fires it,
					// which adds the item to selectedPersons and calls onSelect.
					holder.checkBox.setChecked(true);
					holder.checkBox.setEnabled(false);
				} else {
					holder.checkBox.setEnabled(true);
				}

			}
			holder.nameView.setText(item.getUserName());
			holder.icon.setImageResource(R.drawable.contact_icon);
			holder.icon.setTag(null);
			holder.phoneView.setVisibility(View.GONE);
			// Only items of type 0 open the detail screen; the whole item is passed as the "bo"
			// extra.
			convertView.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					if (item.getType() == 0) {
						Intent intent = new Intent();
						intent.setClass(context, VolunteerDetailActivity.class);
						intent.putExtra("bo", item);
						context.startActivity(intent);
					}
				}
			});
		}

		return convertView;
	}

	OnSelectListener onSelectListener;

	public static interface OnSelectListener {
		public void onSelect();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;

	}

	/**
	 * Holds extra check counts per user, keyed by the user ID as a string.
	 */
	HashMap<String, Integer> selectCounts = new HashMap<String, Integer>();

	/**
	 * Returns a new list, so changing it does not touch the selection; its order follows HashSet
	 * iteration and is not fixed.
	 */
	public ArrayList<UserBO> getSelectPersonList() {
		ArrayList<UserBO> list = new ArrayList<UserBO>(selectedPersons);
		return list;
	}

	public ArrayList<UserBO> getSelectList() {
		if (selectedPersons != null) {
			ArrayList<UserBO> list = new ArrayList<UserBO>();
			Iterator<UserBO> it = selectedPersons.iterator();
			while (it.hasNext()) {
				UserBO user = it.next();
				list.add(user);
			}
			return list;
		}
		return null;
	}

	/**
	 * Only the set is emptied; the counts in selectCounts stay as they were.
	 */
	public void clearSelectList() {
		if (selectedPersons != null) {
			selectedPersons.clear();
		}
	}
}
