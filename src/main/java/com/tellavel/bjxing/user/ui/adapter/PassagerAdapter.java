/*
 * Shows a list of passengers, each row with a check box, name, ID card number, phone and a delete
 * button. Selection lives on the Passenger objects themselves, not in the views: the check box
 * writes it, and getSelected() reads it back across all items, including rows scrolled off screen.
 * Delete is passed to the hosting ChooseEditPassagerAct by the passenger's id; the adapter does
 * not remove the row itself.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.ui.activity.takecar.ChooseEditPassagerAct;
import cn.tellavel.lib_core.models.Passenger;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved passengers, each with a check box and a delete button; getSelected() gives the checked ones.
 */
public class PassagerAdapter extends RecyclerView.Adapter<PassagerAdapter.Holder> {
    /**
     * Used to inflate rows and, in the delete handler, as the host to call back.
     */
    private final Context context;
    private final List<Passenger> datas = new ArrayList<>();

    public PassagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * With clear false the new passengers go after the ones already shown.
     */
    public void addDatas(List<Passenger> list, boolean clear) {
        if (clear) {
            datas.clear();
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns a new list each time; e.g. with three passengers of which the first and third are
     * ticked, it holds those two in list order.
     */
    public List<Passenger> getSelected() {
        ArrayList<Passenger> selected = new ArrayList<>();
        for (Passenger p : datas) {
            if (p.isSelected()) {
                selected.add(p);
            }
        }
        return selected;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_passager_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Passenger p = datas.get(position);
        // A recycled holder still carries the listener of the passenger it showed before; without
        // clearing it, setChecked below would write that state into the old passenger.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(p.isSelected());
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag set here is what getSelected() later collects.
                p.setSelected(isChecked);
            }
        });
        holder.name.setText(p.getName());
        holder.idCard.setText(p.getId_card());
        holder.phone.setText(p.getPhone());
        // Tapping the row ticks it as its check box does.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle() fires the check box's listener, so a row tap also updates the
                // passenger's selection.
                holder.check.toggle();
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works only when the adapter was built with that activity as its context; with
                // any other context the button does nothing.
                if (context instanceof ChooseEditPassagerAct) ((ChooseEditPassagerAct) context).deletePassenger(p.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView name;
        final TextView idCard;
        final TextView phone;
        final TextView delete;

        Holder(View v) {
            super(v);
            check = v.findViewById(R.id.cb_passager_select);
            name = v.findViewById(R.id.tv_passager_name);
            idCard = v.findViewById(R.id.tv_passager_id_card);
            phone = v.findViewById(R.id.tv_passager_phone);
            delete = v.findViewById(R.id.tv_passager_delete);
        }
    }
}
