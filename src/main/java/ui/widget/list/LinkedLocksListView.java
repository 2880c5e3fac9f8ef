package ui.widget.list;

import android.content.Context;
import android.util.AttributeSet;

import com.woxthebox.draglistview.DragListView;

/** The list of a bridge's linked locks and of the locks to sort: rows can be dragged and swiped. */
public class LinkedLocksListView extends DragListView {

    public LinkedLocksListView(Context context) {
        super(context);
    }

    public LinkedLocksListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkedLocksListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
