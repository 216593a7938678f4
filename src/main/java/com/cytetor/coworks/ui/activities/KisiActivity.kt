package com.cytetor.coworks.ui.activities

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import com.cytetor.coworks.R
import com.cytetor.coworks.ui.CustomRecyclerView

/**
 * Door access through Kisi: the places the user may enter, and unlocking their doors.
 */
class KisiActivity : BaseActivity() {

    @BindView(R.id.my_toolbar)
    lateinit var myToolbar: Toolbar

    @BindView(R.id.kisiDoorsRV)
    lateinit var kisiDoorsRV: CustomRecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kisi)
        ButterKnife.bind(this)
        setSupportActionBar(myToolbar)
    }
}
