// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter under another name; the members
// are on x0.f0_2.
package widget;

public abstract class ItemAdapter extends x0.f0_2 {
}
