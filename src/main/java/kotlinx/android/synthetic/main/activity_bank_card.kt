// The view accessors that Kotlin Android Extensions generated for layout activity_bank_card.
@file:Suppress("NOTHING_TO_INLINE")
package kotlinx.android.synthetic.main.activity_bank_card

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.tellavel.bjxing.user.R

inline val Activity.list: RecyclerView get() = findViewById<RecyclerView>(R.id.list)
