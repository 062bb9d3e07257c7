/*
 * Fills a ten-cell grid for one decade of a yearly planner. getView labels each cell, marks it Add
 * or Edit depending on whether the planner entry's name is empty, and shows that name. Tapping the
 * Add/Edit text opens a dialog prefilled with an entry's name, writes any non-empty input through
 * DatabaseManager.updateYearlyPlanner, and then starts LiftTimeActivity again. The numbers array
 * and planner list are read on every bind, and the mutable id field is shared between binding and
 * clicking.
 */
package com.valbeza.android.unity.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.LiftTimeActivity;
import com.valbeza.android.unity.ui.domain.YearlyPlanner;

import java.util.ArrayList;

/**
 * Grid adapter over a slice of yearly planner entries. cposi selects the slice: row labels and
 * list indices become cposi followed by the number, so with cposi 3 and number "5" the row
 * reads "35" and planner index 35 is used.
 */
public class LfeTimegridAdapter extends BaseAdapter {
    /**
     * The edit dialog is built on this context, so it has to be one that can show windows, such as
     * an Activity; it is also used to inflate cells and start LiftTimeActivity.
     */
    private Context mContext;
    /**
     * This static field is shadowed by the local pos in the click handler and is never read.
     */
    private static int pos;
    /**
     * Cell suffixes indexed by grid position 0–9; with fewer than ten elements the lookup throws
     * inside getView's try block and that cell's label stays as it was.
     */
    private final String[] numbers;
    /**
     * Indexed by position when cposi is 0 and by the parsed cell number otherwise, so the list has
     * to reach the highest index the chosen slice produces.
     */
    private ArrayList<YearlyPlanner> planner;
    /**
     * id is shared by every row and every click listener; getView and onClick both overwrite it,
     * so a click keeps its own copy for the save.
     */
    int cposi,id=0;

    /**
     * Keeps the given array and list without copying, so getView reads their contents as they are
     * at bind time; cposi is only set here in the shown code.
     */
    public LfeTimegridAdapter(Context c, String[] numbers, ArrayList<YearlyPlanner> planner, int cposi) {
        mContext = c;
        this.numbers = numbers;
        this.planner = planner;
        this.cposi = cposi;
    }

    @Override
    public int getCount() {
        // Ten cells, one a year of the decade.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; cell data is read straight from planner in getView
        // instead.
        return null;
    }

    /**
     * Only the last cell (position 9 with a count of 10) reports id 1 and every other cell reports
     * 0, so ids do not tell cells apart.
     */
    @Override
    public long getItemId(int position) {
        if (position == getCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        // A recycled cell keeps whatever it last showed, so anything not set again below, such as
        // texts skipped after an exception, carries over from its previous position.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so layout_ attributes on the row's root element are not
            // applied from the XML.
            rowView = inflater.inflate(R.layout.grid_row, null);
        } else {
            rowView = convertView;
        }
        TextView textView = (TextView) rowView.findViewById(R.id.grid_text);
        TextView addText = (TextView) rowView.findViewById(R.id.textView_add_row);

        TextView listText = (TextView) rowView.findViewById(R.id.textView_list_row);

        LinearLayout layout = (LinearLayout) rowView.findViewById(R.id.l_grid);
        // Odd positions get the tint and even ones white; both branches set a colour so a recycled
        // cell never keeps the stripe of its old position.
        if (position % 2 != 0) {
            layout.setBackgroundColor(Color.parseColor("#EAFDFF"));
        } else
            layout.setBackgroundColor(Color.WHITE);
        	// Any failure while filling the row, such as an index beyond the planner list, a null
        	// name or a non-numeric entry, is swallowed and the row keeps whatever text the
        	// recycled view already had.
        	try{
        // The ten cposi branches are mutually exclusive; a cposi outside 0–9 matches none, so the
        // texts stay as they were and id keeps its previous value.
        if (cposi == 0) {
        	// With cposi 0 the label, the Add/Edit check and the name come from the row position.
        	id = planner.get(position).getPlannerId();
            // In this slice the label is the number alone, with no digit in front.
            textView.setText(numbers[position]);
           // An empty name shows Add and any other name shows Edit; a null name throws here,
           // before the name text is set.
           if(planner.get(position).getName().equalsIgnoreCase("")||planner.get(position).getName().equals(""))
        	    addText.setText("Add");
           else
        	    addText.setText("Edit");
            listText.setText(planner.get(position).getName());
        }
        if (cposi == 1) {
        	// Prefixing the digit before parsing gives 10*cposi plus the number when that number
        	// is a single digit; "1" with number "07" would parse as 107, not 17.
        	id = Integer.parseInt("1"+numbers[position]);
            // The label is the same concatenated text that was parsed, so label and list index
            // agree: number "4" gives label "14" and planner index 14.
            textView.setText("1"+numbers[position]);
           // Reads the entry at list index id rather than at position, so with numbers running to
           // "9" this slice needs at least 20 entries.
           if(planner.get(id).getName().equalsIgnoreCase("")||planner.get(id).getName().equals(""))
        	    addText.setText("Add");
           else
        	    addText.setText("Edit");
            listText.setText(planner.get(id).getName());
        }
        // Same steps as the cposi 1 branch with prefix 2; the branches below repeat them for
        // prefixes 3 to 9, so a change to one has to be made in all of them.
        if (cposi == 2) {
        	id = Integer.parseInt("2"+numbers[position]);
            textView.setText("2"+numbers[position]);
           if(planner.get(id).getName().equalsIgnoreCase("")||planner.get(id).getName().equals(""))
        	    addText.setText("Add");
           else
        	    addText.setText("Edit");
            listText.setText(planner.get(id).getName());
        }
        if (cposi == 3) {
        	id = Integer.parseInt("3"+numbers[position]);
            textView.setText("3"+numbers[position]);
           if(planner.get(id).getName().equalsIgnoreCase("")||planner.get(id).getName().equals(""))
        	    addText.setText("Add");
           else
        	    addText.setText("Edit");
            listText.setText(planner.get(id).getName());
        }
        if (cposi == 4) {
        	id = Integer.parseInt("4"+numbers[position]);
            textView.setText("4"+numbers[position]);
           if(planner.get(id).getName().equalsIgnoreCase("")||planner.get(id).getName().equals(""))
        	    addText.setText("Add");
           else
        	    addText.setText("Edit");
            listText.setText(planner.get(id).getName());
        }
        if (cposi == 5) {
        	id = Integer.parseInt("5"+numbers[position]);
            textView.setText("5"+numbers[position]);
           if(planner.get(id).getName().equalsIgnoreCase("")||planner.get(id).getName().equals(""))
        	    addText.setText("Add");
           else
        	    addText.setText("Edit");
            listText.setText(planner.get(id).getName());
        }
        if (cposi == 6) {
        	id = Integer.parseInt("6"+numbers[position]);
            textView.setText("6"+numbers[position]);
           if(planner.get(id).getName().equalsIgnoreCase("")||planner.get(id).getName().equals(""))
        	    addText.setText("Add");
           else
        	    addText.setText("Edit");
            listText.setText(planner.get(id).getName());
        }
        if (cposi == 7) {
        	id = Integer.parseInt("7"+numbers[position]);
            textView.setText("7"+numbers[position]);
           if(planner.get(id).getName().equalsIgnoreCase("")||planner.get(id).getName().equals(""))
        	    addText.setText("Add");
           else
        	    addText.setText("Edit");
            listText.setText(planner.get(id).getName());
        }
        if (cposi == 8) {
        	id = Integer.parseInt("8"+numbers[position]);
            textView.setText("8"+numbers[position]);
           if(planner.get(id).getName().equalsIgnoreCase("")||planner.get(id).getName().equals(""))
        	    addText.setText("Add");
           else
        	    addText.setText("Edit");
            listText.setText(planner.get(id).getName());
        }
        // Highest prefix: with number "9" this reads planner index 99, so the list needs 100
        // entries for that cell.
        if (cposi == 9) {
        	id = Integer.parseInt("9"+numbers[position]);
            textView.setText("9"+numbers[position]);
           if(planner.get(id).getName().equalsIgnoreCase("")||planner.get(id).getName().equals(""))
        	    addText.setText("Add");
           else
        	    addText.setText("Edit");
            listText.setText(planner.get(id).getName());
        }
        	}catch(Exception e){
        		
        	}
        // Each getView attaches a new listener that replaces the one from the cell's previous
        // binding; position is captured, while cposi and id are read when the tap happens.
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	int pos = position;
            	int pos1 = cposi;
            	// The nested branches set id to 10 * cposi + position + 1, for example cposi 3 and
            	// position 4 give 35, cposi 0 position 0 gives 1 and cposi 9 position 9 gives 100;
            	// any other cposi leaves id as the last getView set it.
            	if (pos1 == 0) {
            		if (pos == 0) {
            			id = 1;
            		} else if (pos == 1) {
            			id = 2;
            		} else if (pos == 2) {
            			id = 3;
            		} else if (pos == 3) {
            			id = 4;
            		} else if (pos == 4) {
            			id = 5;
            		} else if (pos == 5) {
            			id = 6;
            		} else if (pos == 6) {
            			id = 7;
            		} else if (pos == 7) {
            			id = 8;
            		} else if (pos == 8) {
            			id = 9;
            		} else if (pos == 9) {
            			id = 10;
            		}
            	}
            	// Each following block repeats the same pattern with a base ten higher.
            	if (pos1 == 1) {
            		if (pos == 0) {
            			id = 11;
            		} else if (pos == 1) {
            			id = 12;
            		} else if (pos == 2) {
            			id = 13;
            		} else if (pos == 3) {
            			id = 14;
            		} else if (pos == 4) {
            			id = 15;
            		} else if (pos == 5) {
            			id = 16;
            		} else if (pos == 6) {
            			id = 17;
            		} else if (pos == 7) {
            			id = 18;
            		} else if (pos == 8) {
            			id = 19;
            		} else if (pos == 9) {
            			id = 20;
            		}
            	}
            	if (pos1 == 2) {
            		if (pos == 0) {
            			id = 21;
            		} else if (pos == 1) {
            			id = 22;
            		} else if (pos == 2) {
            			id = 23;
            		} else if (pos == 3) {
            			id = 24;
            		} else if (pos == 4) {
            			id = 25;
            		} else if (pos == 5) {
            			id = 26;
            		} else if (pos == 6) {
            			id = 27;
            		} else if (pos == 7) {
            			id = 28;
            		} else if (pos == 8) {
            			id = 29;
            		} else if (pos == 9) {
            			id = 30;
            		}
            	}
            	if (pos1 == 3) {
            		if (pos == 0) {
            			id = 31;
            		} else if (pos == 1) {
            			id = 32;
            		} else if (pos == 2) {
            			id = 33;
            		} else if (pos == 3) {
            			id = 34;
            		} else if (pos == 4) {
            			id = 35;
            		} else if (pos == 5) {
            			id = 36;
            		} else if (pos == 6) {
            			id = 37;
            		} else if (pos == 7) {
            			id = 38;
            		} else if (pos == 8) {
            			id = 39;
            		} else if (pos == 9) {
            			id = 40;
            		}
            	}
            	if (pos1 == 4) {
            		if (pos == 0) {
            			id = 41;
            		} else if (pos == 1) {
            			id = 42;
            		} else if (pos == 2) {
            			id = 43;
            		} else if (pos == 3) {
            			id = 44;
            		} else if (pos == 4) {
            			id = 45;
            		} else if (pos == 5) {
            			id = 46;
            		} else if (pos == 6) {
            			id = 47;
            		} else if (pos == 7) {
            			id = 48;
            		} else if (pos == 8) {
            			id = 49;
            		} else if (pos == 9) {
            			id = 50;
            		}
            	}
            	if (pos1 == 5) {
            		if (pos == 0) {
            			id = 51;
            		} else if (pos == 1) {
            			id = 52;
            		} else if (pos == 2) {
            			id = 53;
            		} else if (pos == 3) {
            			id = 54;
            		} else if (pos == 4) {
            			id = 55;
            		} else if (pos == 5) {
            			id = 56;
            		} else if (pos == 6) {
            			id = 57;
            		} else if (pos == 7) {
            			id = 58;
            		} else if (pos == 8) {
            			id = 59;
            		} else if (pos == 9) {
            			id = 60;
            		}
            	}
            	if (pos1 == 6) {
            		if (pos == 0) {
            			id = 61;
            		} else if (pos == 1) {
            			id = 62;
            		} else if (pos == 2) {
            			id = 63;
            		} else if (pos == 3) {
            			id = 64;
            		} else if (pos == 4) {
            			id = 65;
            		} else if (pos == 5) {
            			id = 66;
            		} else if (pos == 6) {
            			id = 67;
            		} else if (pos == 7) {
            			id = 68;
            		} else if (pos == 8) {
            			id = 69;
            		} else if (pos == 9) {
            			id = 70;
            		}
            	}
            	if (pos1 == 7) {
            		if (pos == 0) {
            			id = 71;
            		} else if (pos == 1) {
            			id = 72;
            		} else if (pos == 2) {
            			id = 73;
            		} else if (pos == 3) {
            			id = 74;
            		} else if (pos == 4) {
            			id = 75;
            		} else if (pos == 5) {
            			id = 76;
            		} else if (pos == 6) {
            			id = 77;
            		} else if (pos == 7) {
            			id = 78;
            		} else if (pos == 8) {
            			id = 79;
            		} else if (pos == 9) {
            			id = 80;
            		}
            	}
            	if (pos1 == 8) {
            		if (pos == 0) {
            			id = 81;
            		} else if (pos == 1) {
            			id = 82;
            		} else if (pos == 2) {
            			id = 83;
            		} else if (pos == 3) {
            			id = 84;
            		} else if (pos == 4) {
            			id = 85;
            		} else if (pos == 5) {
            			id = 86;
            		} else if (pos == 6) {
            			id = 87;
            		} else if (pos == 7) {
            			id = 88;
            		} else if (pos == 8) {
            			id = 89;
            		} else if (pos == 9) {
            			id = 90;
            		}
            	}
            	if (pos1 == 9) {
            		if (pos == 0) {
            			id = 91;
            		} else if (pos == 1) {
            			id = 92;
            		} else if (pos == 2) {
            			id = 93;
            		} else if (pos == 3) {
            			id = 94;
            		} else if (pos == 4) {
            			id = 95;
            		} else if (pos == 5) {
            			id = 96;
            		} else if (pos == 6) {
            			id = 97;
            		} else if (pos == 7) {
            			id = 98;
            		} else if (pos == 8) {
            			id = 99;
            		} else if (pos == 9) {
            			id = 100;
            		}
            	}
            	// Final so the inner save listener can capture it.
            	final int plannerId = id;
                 // Create custom dialog object
                 final Dialog dialog = new Dialog(mContext);
                 dialog.setContentView(R.layout.yplanner_dialogue);
                 final EditText text = (EditText) dialog.findViewById(R.id.editText_yplan);
                 // The dialog is prefilled from the entry being saved, list index 10*cposi + position.
                 text.setText(planner.get(10 * pos1 + pos).getName());
                 // The save listener is attached after show, which still comes before any tap
                 // because both run inside this click on the UI thread.
                 dialog.show();
                 final Button add = (Button) dialog.findViewById(R.id.button_add_yplan);
                 add.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						 String check=text.getText().toString();
						 // Blank input only skips the database write, and whitespace-only text
						 // counts as non-empty and is saved.
						 if(check!=null&&!check.equals(""))
						 {
							 // The id taken when the cell was clicked, so a getView pass while the
							 // dialog is open cannot change which entry is updated.
							 DatabaseManager.getInstance().updateYearlyPlanner(plannerId,text.getText().toString());
						 }
						 // The dialog closes and LiftTimeActivity is started whether or not
						 // anything was saved.
						 dialog.dismiss();
						 // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing
						 // LiftTimeActivity in the task are closed.
						 Intent intent = new Intent(mContext, LiftTimeActivity.class);
	                     intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                     mContext.startActivity(intent);
					}
                	 
                 });
                }
        });
// The listener is attached even when filling the texts failed, so a cell whose texts could not be
// filled can still open the dialog.
return rowView;
}
}
