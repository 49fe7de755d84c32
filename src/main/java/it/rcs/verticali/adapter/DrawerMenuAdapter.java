package it.rcs.verticali.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.widget.adapter.BaseMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's rows: the header items, then the menu items, one text row each.
 */
public class DrawerMenuAdapter extends BaseMenuAdapter {
	private Context context;
	private List<IDrawerMenu> headerItems = new ArrayList<IDrawerMenu>();
	private List<IDrawerMenu> menuItems;
	private int selectedItem = -1;

	public DrawerMenuAdapter(Context context, List<IDrawerMenu> menuItems) {
		this.context = context;
		this.menuItems = menuItems;
	}

	public void setHeaderItems(List<IDrawerMenu> headerItems) {
		this.headerItems = headerItems;
	}

	public void setMenuItems(List<IDrawerMenu> menuItems) {
		this.menuItems = menuItems;
	}

	/**
	 * Marks the row as selected.
	 */
	public void setSelectedItem(int row) {
		this.selectedItem = row;
		notifyDataSetChanged();
	}

	public IDrawerMenu getMenuItem(int row) {
		return row < headerItems.size() ? headerItems.get(row) : menuItems.get(row - headerItems.size());
	}

	/**
	 * The row of the section, or -1 when no row holds it.
	 */
	public int getSectionPosition(String sectionId) {
		for (int row = 0; row < getCount(); row++) {
			if (getMenuItem(row).getId().equals(sectionId)) {
				return row;
			}
		}
		return -1;
	}

	/**
	 * The row of the menu item at that index, after the header items.
	 */
	public int getRowPosition(int itemPosition) {
		return headerItems.size() + itemPosition;
	}

	@Override
	public int getCount() {
		return headerItems.size() + menuItems.size();
	}

	@Override
	public Object getItem(int row) {
		return getMenuItem(row);
	}

	@Override
	public long getItemId(int row) {
		return row;
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_1, parent, false);
		}
		view.setText(getMenuItem(row).getTitle());
		view.setActivated(row == selectedItem);
		return view;
	}
}
