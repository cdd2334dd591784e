/*
 * Backs a list of City rows drawn in one of three modes. Display mode shows area, rank and AQI on
 * a level-coloured background with a default marker; load mode shows only the area name; edit mode
 * adds set-default and delete buttons. The mode lives in a static field, so setCurrentHoler
 * switches it for every MenuAdapter at once. The edit buttons report to the menuChooseListener and
 * change the shared list in place: setlist leaves exactly one city chosen, and delete removes the
 * row and drops back to display mode.
 */
package com.work.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.work.citydb.City;
import com.work.easyutil.GetLevel;
import com.work.easyyairs.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
	public static final int MenuShowType = 0;
	public static final int MenuLoadType = 1;
	public static final int MenuDelType = 2;
	/**
	 * Static, so the mode is shared by all instances; it starts in display mode.
	 */
	private static int CrruentType = MenuShowType;
	private Context context;
	private List<City> air;
	private LayoutInflater minflater;
	private menuChooseListener mmenuChooseListener;

	public MenuAdapter(Context context, List<City> listair, menuChooseListener mmenuChooseListener) {
		this.context = context;
		air = listair;
		this.mmenuChooseListener = mmenuChooseListener;
		minflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return air.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the other adapters here, this returns the City itself rather than its position.
		return air.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewSHolder holders = null;
		ViewDHoloder holderd = null;
		ViewLHolder holderl = null;
		int sHolderNew = 0;
		int lHolderNew = 0;
		int dHolderNew = 0;
		// The counters are always zero, so every row is inflated anew rather than reused.
		switch (CrruentType) {
			case MenuShowType:
				if (sHolderNew == 0) {
					convertView = minflater.inflate(R.layout.menu_item, parent, false);
					holders = new ViewSHolder();
					holders.menuLoca = (TextView) convertView.findViewById(R.id.menu_itemloca);
					holders.menuquality = (TextView) convertView.findViewById(R.id.menu_flag);
					holders.menuaqi = (TextView) convertView.findViewById(R.id.menu_data);
					holders.menulocaf = (ImageView) convertView.findViewById(R.id.menu_itemlocaflag);
					holders.menuchoose = (TextView) convertView.findViewById(R.id.id_menu_choosed);
					// In display and edit modes only the first row shows the location flag.
					if (position == 0) {
						holders.menulocaf.setVisibility(View.VISIBLE);
					} else {
						holders.menulocaf.setVisibility(View.GONE);
					}
					holders.menuaqiback = convertView.findViewById(R.id.id_menu_aqiback);
					convertView.setTag(holders);
				}
				break;
			case MenuLoadType:
				if (lHolderNew == 0) {
					// Load mode binds nothing but the area name.
					convertView = minflater.inflate(R.layout.menu_iteml, parent, false);
					holderl = new ViewLHolder();
					holderl.menuloca = (TextView) convertView.findViewById(R.id.menu_itemloca);
					convertView.setTag(holderl);
				}
				break;
			case MenuDelType:
				if (dHolderNew == 0) {
					convertView = minflater.inflate(R.layout.menu_itemd, parent, false);
					holderd = new ViewDHoloder();
					holderd.menuLoca = (TextView) convertView.findViewById(R.id.menu_itemdloca);
					holderd.menulocad = (ImageView) convertView.findViewById(R.id.id_menu_deletex);
					holderd.menuchoose = (TextView) convertView.findViewById(R.id.id_citychoose);
					holderd.menuchoose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.e("ONcLICK", "I AM ONCLICL");
							setlist(position);
						}
					});
					holderd.menulocad.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							air.remove(position);
							notifyDataSetChanged();
							setCurrentHoler(MenuAdapter.MenuShowType);
							notifyDataSetChanged();
						}
					});
					holderd.menulocaf = (ImageView) convertView.findViewById(R.id.menu_itemlocaflag);
					if (position == 0) {
						holderd.menulocaf.setVisibility(View.VISIBLE);
					} else {
						holderd.menulocaf.setVisibility(View.GONE);
					}
					convertView.setTag(holderd);
				}
				break;
		}
		// 刷信息
		if (holders != null) {
			// holders is non-null only when this call inflated a display row; it reads back the
			// holder just stored as the tag.
			holders = (ViewSHolder) convertView.getTag();
			holders.menuLoca.setText(air.get(position).getCityarea());
			holders.menuquality.setText(air.get(position).getCityrank());
			holders.menuaqi.setText(air.get(position).getCityAqi());
			if (air.get(position).getCitychoose()) {
				holders.menuchoose.setVisibility(View.VISIBLE);
			} else {
				holders.menuchoose.setVisibility(View.GONE);
			}
			// cityAqi must parse as a decimal integer, or Integer.valueOf throws
			// NumberFormatException; for example, "85" becomes 85, and getColorLevel turns its
			// level into a background shape.
			holders.menuaqiback.setBackgroundResource(getColorLevel(Integer.valueOf(air.get(position).getCityAqi())));
		}
		if (holderd != null) {
			holderd = (ViewDHoloder) convertView.getTag();
			holderd.menuLoca.setText(air.get(position).getCityarea());
			holderd.menulocad.setImageResource(R.drawable.menudelxselector);
			if (air.get(position).getCitychoose()) {
				// The default city shows in the chosen colour labelled 默认, and every other city
				// shows in the unchosen colour labelled 设置默认.
				holderd.menuchoose.setTextColor(context.getResources().getColor(R.color.color_choose));
				holderd.menuchoose.setText("默认");
				holderd.menuchoose.setClickable(false);

			} else {
				holderd.menuchoose.setTextColor(context.getResources().getColor(R.color.color_unchoose));
				holderd.menuchoose.setText("设置默认");
			}
			holderd.menuchoose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is told first, then this row becomes the only chosen city and
					// the list redraws.
					mmenuChooseListener.getCity(air.get(position));
					setlist(position);
				}
			});
			// setOnClickListener made the button clickable again; the default city's stays off.
			holderd.menuchoose.setClickable(!air.get(position).getCitychoose());
			holderd.menulocad.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener sees the city before it is removed; the list then returns to
					// display mode, which setCurrentHoler also redraws.
					mmenuChooseListener.deleteCity(air.get(position));
					air.remove(position);
					notifyDataSetChanged();
					setCurrentHoler(MenuAdapter.MenuShowType);
					notifyDataSetChanged();
				}
			});
		}
		if (holderl != null) {
			holderl = (ViewLHolder) convertView.getTag();
			holderl.menuloca.setText(air.get(position).getCityarea());
		}
		return convertView;
	}

	/**
	 * This redraws only this adapter; other instances pick up the static mode on their next
	 * redraw.
	 */
	public void setCurrentHoler(int Type) {
		CrruentType = Type;
		notifyDataSetChanged();
	}

	class ViewLHolder {
		TextView menuloca;
	}

	class ViewDHoloder {
		TextView menuLoca;
		TextView menuchoose;
		ImageView menulocaf;
		ImageView menulocad;
	}

	class ViewSHolder {
		TextView menuLoca;
		TextView menuquality;
		TextView menuaqi;
		TextView menuchoose;
		ImageView menulocaf;
		View menuaqiback;
	}
	/**
	 * Appends to the list passed to the constructor, so the caller's list grows too.
	 */
	public void addView(City city) {
		air.add(city);
		notifyDataSetChanged();
	}

	/**
	 * Maps the level from GetLevel.getAqiLevel onto six background shapes, level n to shape n+1;
	 * for example, level 2 gives level3shape, and any level outside 0 to 5 keeps level1shape.
	 */
	public int getColorLevel(int levels) {
		int level = GetLevel.getAqiLevel(levels);
		int color = R.drawable.level1shape;
		switch (level) {
			case 0:
				color = R.drawable.level1shape;
				break;
			case 1:
				color = R.drawable.level2shape;
				break;
			case 2:
				color = R.drawable.level3shape;
				break;
			case 3:
				color = R.drawable.level4shape;
				break;
			case 4:
				color = R.drawable.level5shape;
				break;
			case 5:
				color = R.drawable.level6shape;
				break;
		}
		return color;
	}

	/**
	 * Edit-mode callbacks: getCity fires when a city is set as default, and deleteCity fires just
	 * before a city is removed.
	 */
	public interface menuChooseListener {
		public void getCity(City city);

		public void deleteCity(City city);
	}
	/**
	 * Leaves only the row at position marked chosen; with three cities and position 1 the flags
	 * become false, true, false, and a position outside the list clears every flag.
	 */
	private void setlist(int position) {
		for (int i = 0; i < air.size(); i++) {
			if (i == position) {
				air.get(i).setCitychoose(true);
			} else {
				air.get(i).setCitychoose(false);
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * Swaps in the given list as the backing data and redraws.
	 */
	private void RefreshData(List<City> airs) {
		air = airs;
		notifyDataSetChanged();
	}
}
