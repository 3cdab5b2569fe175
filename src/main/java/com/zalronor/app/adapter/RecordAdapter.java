package com.zalronor.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.util.CallDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alvoVan.max.db.model.Record;

/**
 * The dial tab's call records, one row per number with the count of its calls. A long press
 * starts delete mode: the rows then show a check box, a tap checks or unchecks a row, and the
 * handler gets 35 when the mode starts and 36 after each change of the checked rows. Outside
 * delete mode a tap calls the row's number.
 */
public class RecordAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private final Context context;
    private final Handler handler;
    private List<Record> records;
    private HashMap<String, List<Record>> recordsByNumber;
    private boolean deleteMode;
    private final List<Record> checkedItems = new ArrayList<Record>();

    public RecordAdapter(Context context, ListView listView, List<Record> records,
                         HashMap<String, List<Record>> recordsByNumber, Handler handler) {
        this.context = context;
        this.records = records;
        this.recordsByNumber = recordsByNumber;
        this.handler = handler;
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    /** The records of each number, for the counts. */
    public void setContacts(HashMap<String, List<Record>> recordsByNumber) {
        this.recordsByNumber = recordsByNumber;
    }

    public List<Record> getRecords() {
        return records;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    /** Leaves delete mode; the checked rows are kept until the caller clears them. */
    public void resetCheckState() {
        deleteMode = false;
    }

    /** Checks exactly the given records (a copy of the list is kept). */
    public void setCheckedItems(List<Record> records) {
        List<Record> checked = getCheckedItems();
        checked.clear();
        checked.addAll(records);
    }

    public List<Record> getCheckedItems() {
        return checkedItems;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dial_record_item, parent, false);
        }
        Record record = records.get(position);
        String number = record.getPhone();
        ImageView check = (ImageView) convertView.findViewById(R.id.record_check);
        if (deleteMode) {
            check.setVisibility(View.VISIBLE);
            check.setImageResource(checkedItems.contains(record) ? R.drawable.dial_check_on : R.drawable.dial_check_off);
        } else {
            check.setVisibility(View.GONE);
        }
        String name = record.getName();
        ((TextView) convertView.findViewById(R.id.record_name))
                .setText(name == null || name.length() == 0 ? number : name);
        List<Record> calls = recordsByNumber == null ? null : recordsByNumber.get(number);
        ((TextView) convertView.findViewById(R.id.record_count))
                .setText(calls != null && calls.size() > 1 ? "(" + calls.size() + ")" : "");
        ((TextView) convertView.findViewById(R.id.record_number)).setText(number);
        String date = record.getDateLabel();
        ((TextView) convertView.findViewById(R.id.record_date)).setText(date == null ? "" : date);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Record record = records.get(position);
        if (deleteMode) {
            toggle(record);
        } else {
            CallDispatcher.dialNumber(context, record.getPhone());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (deleteMode) {
            return false;
        }
        deleteMode = true;
        handler.sendEmptyMessage(35);
        toggle(records.get(position));
        return true;
    }

    private void toggle(Record record) {
        if (!checkedItems.remove(record)) {
            checkedItems.add(record);
        }
        notifyDataSetChanged();
        handler.sendEmptyMessage(36);
    }
}
