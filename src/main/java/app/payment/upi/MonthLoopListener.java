package app.payment.upi;

/** Month wheel listener of the date picker: the year listener's day-limit check, run after the month changes. */
public class MonthLoopListener extends YearLoopListener {

    public MonthLoopListener(DatePickerDialog parent) {
        super(parent);
    }

    @Override
    void select(int index) {
        parent.monthIndex = index;
    }
}
