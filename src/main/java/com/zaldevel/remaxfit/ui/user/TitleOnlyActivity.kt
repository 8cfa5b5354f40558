package com.zaldevel.remaxfit.ui.user

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zaldevel.remaxfit.databinding.ActivityTitleOnlyBinding

/**
 * A screen that only shows its title; the Mine rows open these.
 */
abstract class TitleOnlyActivity(private val titleRes: Int) : AppCompatActivity() {
    lateinit var binding: ActivityTitleOnlyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTitleOnlyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.setText(titleRes)
    }
}
