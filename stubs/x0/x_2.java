// Stand-in for androidx.recyclerview.widget.LinearLayoutManager.SavedState: a = anchor position.
package x0;

public class x_2 {
    public int a = -1;
}
