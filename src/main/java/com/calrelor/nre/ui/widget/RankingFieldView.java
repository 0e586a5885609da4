/*
 * Adapts a ranking question to a RecyclerView: each row shows one choice with a spinner of ranks
 * and, when the field has an NA option, an NA toggle. bind loads the field and its answer input,
 * then buildRows orders rows by rank, with unranked rows filling the gaps and NA rows last.
 * Spinner picks, NA toggles and drags, which arrive through RankingSwipeCallback, all go through
 * setChoice. It edits the choice-to-rank map in the input and reports it to the host; the rows are
 * then rebuilt and a refresh is posted to the handler. bind reads the context, so injection must
 * come first.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelor.nre.data.field.RankingField;
import com.calrelor.nre.data.input.RankingFieldInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.render.CollectionUtils;
import com.calrelor.rewards.R;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public class RankingFieldView extends RecyclerView.Adapter<RankingFieldView.RankingViewHolder> implements RankingSwipeCallback.SwipeListener {

    /**
     * Used to queue notifyDataSetChanged instead of calling it inside a spinner, checkbox or drag
     * callback.
     */
    Handler handler;

    /**
     * Rows in display order; the row at list position p is the one bound at adapter position p.
     */
    private List<RankingRow> rows;
    /**
     * Rows whose answer equals naRank, in ascending choice index; buildRows appends them to the
     * end of rows.
     */
    private List<RankingRow> naRows;
    /**
     * Spinner entries: a blank at index 0 for unranked, then every rank label, so spinner index i
     * stands for rank i - 1.
     */
    private List<String> ranks;

    private RankingField.Choices choices;
    private RankingField field;
    private RankingFieldInput input;
    private boolean hasNa;
    /**
     * Rank index of the NA label, the last entry of forRank, when hasNa; otherwise -999.
     */
    private int naRank;

    ThemeProvider theme;

    Context context;

    HtmlTextFormatter renderer;

    javax.inject.Provider helper;

    /**
     * Spacing handed to the label formatter, computed in bind from dimension resources.
     */
    private int itemWidth = 0;
    private int naItemWidth = 0;

    private FieldWidget.FieldWidgetHost listener;

    /**
     * Stores rank choice for choice index row and tells the host. A real rank, meaning not -1 and
     * not NA, is taken from any other row that holds it, so each rank belongs to one row. Picking
     * NA frees trailing ranks instead: with naRank 4 and no row on NA yet, na is 1 and naOffsets
     * is 3, so rank 3 is cleared. With one row already on NA, na is 2 and ranks 2 and 3 are
     * cleared. Passing -1 leaves other rows untouched.
     */
    private void setChoice(int row, int choice) {
        Map<Integer, Integer> answers = input.getInput();
        // The input may start without a map; a new one is filled here and then stored via
        // setInput.
        if (answers == null) {
            answers = new HashMap<>();
        }
        boolean selectingNa = hasNa && (choice == naRank);
        int naOffsets = -1;
        if (selectingNa) {
            int na = 1;
            for (Integer i : answers.keySet()) {
                if (answers.get(i) == naRank) {
                    na++;
                }
            }
            naOffsets = naRank - na;
        }
        // An explicit iterator is needed because entries are removed while the map is walked.
        Iterator<Map.Entry<Integer, Integer>> iter = answers.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Integer> entry = iter.next();
            if (choice != -1 && !selectingNa && entry.getValue() == choice) {
                iter.remove();
            } else if (selectingNa && naOffsets != -1) {
                if (entry.getValue() >= naOffsets && (entry.getValue() != choice)) {
                    iter.remove();
                }
            }
        }
        // The row's own entry is written after the sweep, so the sweep can never leave it out.
        answers.put(row, choice);
        input.setInput(answers);
        listener.onFieldChanged(field, input);
    }

    /**
     * Handles the NA toggle. numRanks is this row's last spinner index, forRank size minus
     * naOffset, so numRanks + naOffset - 1 gives naRank when checked; unchecking stores -1. The
     * rows are then rebuilt with forced ranks, and saveRows writes those positional ranks back.
     */
    private void onRowSelected(RankingRow row, int numRanks, int naOffset, View v, boolean naSelected) {
        int choice = (naSelected ? numRanks + naOffset - 1 : -1);
        setChoice(row.index, choice);
        buildRows(true);
        saveRows();
        handler.post(this::notifyDataSetChanged);
    }

    /**
     * Writes each displayed row's current value into the answer map, keyed by choice index, and
     * reports it. This persists the ranks that buildRows(true) assigned or that a drag swapped.
     */
    private void saveRows() {
        Map<Integer, Integer> output = input.getInput();
        if (output == null) {
            output = new HashMap<>();
        }
        for (RankingRow row : rows) {
            output.put(row.index, row.value);
        }
        input.setInput(output);
        listener.onFieldChanged(field, input);
    }

    /**
     * Rebuilds rows in rank order. For each rank i, the row answered with i is placed. If there is
     * none, the next free choice goes there, with value i when forceRefresh and -1 otherwise.
     * Example with choices A, B, C and answers {0:1, 2:0}: rank 0 places C, rank 1 places A, and
     * rank 2 finds no answer and places B as unranked, giving C, A, B. With no answers and no
     * force, rows keep choice order, all -1.
     */
    private void buildRows(boolean forceRefresh) {
        naRows = new ArrayList<>();
        rows = new ArrayList<>();
        List<String> choiceList = choices.forRow();
        Map<Integer, Integer> answers = input.getInput();
        if (forceRefresh || !CollectionUtils.isEmptyMap(answers)) {
            // The TreeMap copy orders answers by choice index, so the NA scan runs in ascending
            // index and nothing here alters the input map.
            Map<Integer, Integer> rowAnswers = answers == null ? new TreeMap<>() : new TreeMap<>(answers);
            Set<Integer> usedRows = new HashSet<>(rowAnswers.keySet());
            if (hasNa) {
                for (Map.Entry<Integer,Integer> e : rowAnswers.entrySet()) {
                    if (e.getValue() == naRank) {
                        String text = choiceList.get(e.getKey());
                        naRows.add(new RankingRow(text, e.getKey(), e.getValue()));
                    }
                }
            }
            int firstSparseIndex = 0;
            for (int i=0; i<choiceList.size(); i++) {
                // Skips choices already placed in this pass or holding an answer other than -1; a
                // choice answered -1 counts as free.
                while (usedRows.contains(firstSparseIndex) && (rowAnswers.get(firstSparseIndex) == null ||
                        rowAnswers.get(firstSparseIndex) != -1)) {
                    firstSparseIndex++;
                }
                boolean didAnswer = false;
                for (Map.Entry<Integer,Integer> e : rowAnswers.entrySet()) {
                    if (e.getValue() == i) {
                        String text = choiceList.get(e.getKey());
                        rows.add(new RankingRow(text, e.getKey(), e.getValue()));
                        didAnswer = true;
                        break;
                    }
                }
                if (!didAnswer && firstSparseIndex < choiceList.size()) {
                    String text = choiceList.get(firstSparseIndex);
                    rows.add(new RankingRow(text, firstSparseIndex, forceRefresh ? i : -1));
                    usedRows.add(firstSparseIndex);
                    firstSparseIndex++;
                }
            }
            if (!naRows.isEmpty()) {
                rows.addAll(naRows);
            }
        } else {
            for (int i=0; i< choiceList.size(); i++) {
                String text = choiceList.get(i);
                rows.add(new RankingRow(text, i, -1));
            }
        }
    }

    /**
     * Spinner adapter over the given rank labels, drawn in the theme's checked style.
     */
    protected SpinnerAdapter createSpinnerAdapter(List<String> choices) {
        return new SpinnerChoiceAdapter(context, R.layout.ranking_spinner_item,
                choices, theme.getCheckedStyle());
    }

    protected int getItemLayoutRes() {
        return R.layout.ranking_row;
    }

    /**
     * Sets every field the binding methods read, so it must run before the adapter is used. Rows
     * are laid out with buildRows(false), so choices without an answer stay unranked rather than
     * being given ranks.
     */
    public void bind(FieldWidget.FieldWidgetHost listener, RankingField field, RankingFieldInput input) {
        this.listener = listener;
        this.input = input;
        this.field = field;
        this.choices = field.getChoices();
        this.hasNa = this.field.hasNa();

        ranks = new ArrayList<>();
        ranks.add(" ");
        ranks.addAll(this.choices.forRank());
        // Example: four rank labels with NA last give naRank 3, and ranks becomes blank, the three
        // ranks, then NA.
        this.naRank = hasNa ? this.choices.forRank().size() - 1 : -999;
        buildRows(false);
        Resources res = context.getResources();
        // Label spacing is two columns, three margins and the button; the NA label uses the NA
        // button width plus three margins.
        itemWidth = (int)((res.getDimension(R.dimen.ranking_column_width) * 2) +
                (res.getDimension(R.dimen.ranking_margin) * 3) +
                res.getDimension(R.dimen.ranking_button_width));
        naItemWidth = (int)((res.getDimension(R.dimen.ranking_na_button_width) + (res.getDimension(R.dimen.ranking_margin) * 3)));
    }

    @Override
    public void onItemSelected2(RecyclerView.ViewHolder viewHolder) {
        RankingViewHolder holder = (RankingViewHolder)viewHolder;
        holder.itemView.setBackground(theme.getInfoDrawable());
    }

    @Override
    public void onItemCleared(RecyclerView.ViewHolder viewHolder) {
        RankingViewHolder holder = (RankingViewHolder)viewHolder;
        holder.itemView.setBackground(theme.getFocusDrawable());
        saveRows();
        handler.post(this::notifyDataSetChanged);
    }

    @Override
    public void onItemMoved(int from, int to) {

        if (rows.get(to).value == -1 && rows.get(from).value == -1) {
            buildRows(true);
        }
        setChoice(rows.get(from).index, rows.get(to).value);
        setChoice(rows.get(to).index, rows.get(from).value);
        buildRows(true);
        notifyItemMoved(from, to);

    }

    @Override
    public int getItemCount() {
        return choices.forRow().size();
    }

    @Override
    public void onBindViewHolder(final RankingViewHolder holder, final int position) {

        final RankingRow row = rows.get(position);

        // Marks an NA row; RankingSwipeCallback reads this to block dragging it.
        holder.selected = hasNa && (row.value == naRank);
        final List<String> ranks = new ArrayList<>(this.ranks);
        int naOffsets = 0;
        // Each NA row, except one slot kept when this row is NA, removes the last real rank, the
        // entry just before NA. With labels 1, 2, 3, NA and two NA rows, a ranked row sees blank,
        // 1, NA with naOffsets 2, and an NA row sees blank, 1, 2, NA with naOffsets 1.
        if (hasNa && !naRows.isEmpty()) {
            for (int i=0; i<naRows.size(); i++) {
                // a row marked as NA keeps the first NA slot
                if (holder.selected && i == 0) {
                       continue;
                }
                ranks.remove(ranks.size() - 2);
                naOffsets++;
            }
        }

        int last = ranks.size() - 1;
        // The spinner index is rank + 1 because of the leading blank. An NA row subtracts
        // naOffsets because NA moved left: in the example above, naRank 3 with naOffsets 1 selects
        // index 3, the NA entry.
        int selection = holder.selected ? row.value + 1 - naOffsets : row.value + 1;
        holder.spinner.setAdapter(createSpinnerAdapter(ranks));
        // The old listener is detached before setSelection, so restoring the bound state does not
        // go through a previous row's listener.
        holder.spinner.setOnItemSelectedListener(null);
        holder.spinner.setSelection(selection, false);
        final RankingFieldView.RowSelectionListener listener =
                new RankingFieldView.RowSelectionListener(naOffsets, last, row);
        // The same object receives touches, so only a user-driven pick sets touched and changes
        // the answer.
        holder.spinner.setOnTouchListener(listener);
        holder.spinner.setOnItemSelectedListener(listener);

        if (!hasNa) {
            holder.naLabel.setVisibility(View.GONE);
            holder.naCheckbox.setVisibility(View.GONE);
            holder.rightDivider.setVisibility(View.GONE);
        } else {
            holder.naLabel.setVisibility(View.VISIBLE);
            holder.naCheckbox.setVisibility(View.VISIBLE);
            holder.rightDivider.setVisibility(View.VISIBLE);
            final HtmlTextFormatter.HtmlOptions opts = new HtmlTextFormatter.HtmlOptions().setClickable(false)
                    .setSpacing(naItemWidth);
            // The NA label text is the final entry of the untrimmed ranks list.
            renderer.setHtmlWithOptions(holder.naLabel, this.ranks.get(this.ranks.size() - 1), theme.getTitleStyle(), opts);
            // The previous row's click handler is removed before the NA state is shown, and a
            // handler bound to this row is set afterwards.
            holder.naCheckbox.setOnSelectedListener(null);
            holder.naCheckbox.setSelected(holder.selected);
            final int naOffset = naOffsets;
            holder.naCheckbox.setOnSelectedListener((v, selected) ->
                    onRowSelected(row, last, naOffset, v, selected));
        }
        final HtmlTextFormatter.HtmlOptions opts = new HtmlTextFormatter.HtmlOptions().setClickable(false)
                .setSpacing(itemWidth);
        renderer.setHtmlWithOptions(holder.label, row.text, theme.getTitleStyle(), opts);
        holder.itemView.setBackground(theme.getFocusDrawable());
    }

    /**
     * Maps spinner picks for one row back to rank values, using the naOffset and last index that
     * onBindViewHolder computed for that row's trimmed list.
     */
    class RowSelectionListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener {
        boolean touched;
        int naOffset;
        int lastPosition;
        RankingRow row;

        RowSelectionListener(int naOffsets, int pos, RankingRow row) {
            this.naOffset = naOffsets;
            this.lastPosition = pos;
            this.row = row;
        }

        private void refresh() {
            RankingFieldView.this.notifyDataSetChanged();
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (touched) {
                // Index 0 is the blank and means unranked (-1); every other index sits one above
                // its rank.
                int position = i == 0 ? -1 : i - 1;
                // When hasNa, the last entry is NA, and adding naOffset restores the trimmed
                // ranks. With blank, 1, NA, lastPosition 2 and naOffset 2, picking index 2 gives 1
                // + 2 = 3, the naRank.
                if (hasNa && (position == lastPosition - 1)) {
                    position = position + naOffset;
                }
                setChoice(row.index, position);
                // Rebuilt without forcing, so rows left unranked keep -1 instead of taking
                // positional ranks.
                buildRows(false);
                handler.post(() -> refresh());
                // Reset so a later programmatic selection, such as on rebind, is ignored until the
                // next touch.
                touched = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning false lets the spinner still handle the touch and open its dropdown.
            touched = true;
            return false;
        }
    }

    @Override
    public RankingViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(getItemLayoutRes(), parent, false);
        return new RankingFieldView.RankingViewHolder(view);
    }

    /**
     * Looks up the row's views once. As an inner class it reads the adapter's theme, so theme must
     * be injected before any holder is created.
     */
    class RankingViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        SelectableButton naCheckbox;
        TextView naLabel;
        Spinner spinner;
        View leftDivider;
        View rightDivider;
        /**
         * Shadows RecyclerView.ViewHolder.itemView and holds the same view.
         */
        View itemView;
        boolean selected;

        RankingViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            label = (TextView) itemView.findViewById(R.id.ranking_label);
            naCheckbox = (SelectableButton) itemView.findViewById(R.id.ranking_na_button);
            naLabel = (TextView) itemView.findViewById(R.id.ranking_na_label);
            spinner = (Spinner) itemView.findViewById(R.id.ranking_spinner);
            leftDivider = itemView.findViewById(R.id.ranking_left_divider);
            rightDivider = itemView.findViewById(R.id.ranking_right_divider);
            itemView.setBackground(theme.getFocusDrawable());
            leftDivider.setBackgroundColor(theme.getLinkColor());
            rightDivider.setBackgroundColor(theme.getLinkColor());
        }
    }

    /**
     * text is the choice label; index is its position in the choice list and its key in the answer
     * map; value is its rank, with -1 for unranked and naRank for NA.
     */
    class RankingRow {
        RankingRow(String text, int index, int value) {
            this.text = text;
            this.index = index;
            this.value = value;
        }
        String text;
        int index;
        int value;
    }
}
