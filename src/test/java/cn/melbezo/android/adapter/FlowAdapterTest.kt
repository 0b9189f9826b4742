/*
 * Robolectric tests of FlowAdapter: holder classes are registered with its builder, and each item
 * is matched to a holder by its class through the test's container delegate, or, for Note, through
 * a dispatcher. Each test installs that delegate before it runs and clears it afterwards, so these
 * holders don't stay registered for later tests. show puts the adapter into a RecyclerView that is
 * measured and laid out at 1080x1920, so holders exist for the assertions to read.
 */
package cn.melbezo.android.adapter

import backend.BackendRule
import org.junit.Rule
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlowAdapterTest {

    @get:Rule val backend = BackendRule()

    /**
     * text is mutable so the update test can change an item that is already shown.
     */
    class Note(var text: String, val pinned: Boolean)

    /**
     * Counts bindData calls. matchesData rewrites the text and returns true, so the update test
     * can tell an in-place refresh from a rebind. It is open so PinnedNoteHolder can extend it.
     */
    open class NoteHolder(view: View) : FlowHolder<Note>(view) {
        var binds = 0
        override fun bindData(data: Note) {
            binds++
            (itemView as TextView).text = data.text
        }

        override fun matchesData(data: Note): Boolean {
            (itemView as TextView).text = data.text
            return true
        }
    }

    class PinnedNoteHolder(view: View) : NoteHolder(view)

    /**
     * matchesData always returns false here; only bindData writes the number, prefixed with "#".
     */
    class NumberHolder(view: View) : FlowHolder<Int>(view) {
        override fun bindData(data: Int) {
            (itemView as TextView).text = "#$data"
        }

        override fun matchesData(data: Int): Boolean = false
    }

    @Before
    fun registry() {
        // The app's registry (ContainerDelegateImpl) names other parts' holders; these test holders
        // get their own.
        Sugar.containerDelegate = object : ContainerDelegate {
            // Every holder uses the platform's simple_list_item_1, a single TextView, which is why
            // the holders and textAt cast itemView to TextView.
            override fun getLayoutId(aClass: Class<out FlowHolder<*>>): Int = android.R.layout.simple_list_item_1
            // List items are boxed, so NumberHolder maps to java.lang.Integer rather than the
            // primitive int. Every other holder, PinnedNoteHolder included, maps to Note.
            override fun getItemClass(aClass: Class<out FlowHolder<*>>): Class<*> =
                if (aClass == NumberHolder::class.java) Int::class.javaObjectType else Note::class.java
        }
    }

    @After
    fun reset() {
        Sugar.containerDelegate = null
    }

    private fun show(adapter: FlowAdapter): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        // Measuring and laying out explicitly makes the RecyclerView create and bind holders for
        // the visible rows now; before that, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun RecyclerView.textAt(position: Int) =
        (findViewHolderForAdapterPosition(position)!!.itemView as TextView).text.toString()

    @Test
    fun holdersFollowItemClassAndDispatcher() {
        val created = ArrayList<NoteHolder>()
        val adapter = FlowAdapter.Builder()
            .add(NoteHolder::class.java)
            .add(PinnedNoteHolder::class.java)
            .add(NumberHolder::class.java)
            .build()
        adapter.addDispatcher(Note::class.java, object : FlowAdapter.Dispatcher<Note>() {
            override fun dispatch(data: Note): Class<out FlowHolder<*>> =
                if (data.pinned) PinnedNoteHolder::class.java else NoteHolder::class.java
        })
        adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<NoteHolder>() {
            override fun onHolderCreated(holder: NoteHolder) {
                created.add(holder)
            }
        })
        // Four items with a null: the null is dropped, leaving "a" (NoteHolder), 7 (NumberHolder)
        // and pinned "b" (PinnedNoteHolder) at positions 0, 1 and 2.
        adapter.itemsReset(listOf(Note("a", false), 7, null, Note("b", true)))
        val list = show(adapter)

        assertEquals(3, adapter.itemCount)
        assertEquals("a", list.textAt(0))
        assertEquals("#7", list.textAt(1))
        assertTrue(list.findViewHolderForAdapterPosition(2) is PinnedNoteHolder)
        // the listener hears NoteHolder and its subclass, not NumberHolder
        assertEquals(2, created.size)

        // After "a" is removed and "c" appended, the list holds 7, b and c.
        adapter.itemRemoved(0)
        adapter.itemsAppend(listOf(Note("c", false)))
        assertEquals(listOf("#7", "b", "c"), adapter.list.map { if (it is Note) it.text else "#$it" })
    }

    @Test
    fun itemUpdateChangesTheShownHolderInPlace() {
        val adapter = FlowAdapter.Builder().add(NoteHolder::class.java).build()
        val note = Note("old", false)
        adapter.itemsReset(listOf(note))
        val list = show(adapter)
        val holder = list.findViewHolderForAdapterPosition(0) as NoteHolder
        val bindsBefore = holder.binds

        note.text = "new"
        // The item is changed in place and handed over together with the list; the adapter is
        // expected to refresh the shown holder through matchesData, so the text changes while the
        // bind count stays the same.
        adapter.itemUpdate(list, note)

        assertEquals("new", list.textAt(0))
        assertEquals(bindsBefore, holder.binds)
    }
}
