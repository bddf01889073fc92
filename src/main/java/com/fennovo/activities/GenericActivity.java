/*
 * Hosts one fragment, whose class is named in the "fragment_class" extra. The fragment gets the
 * whole extras bundle as its arguments, and the action bar shows an up button.
 */
package com.fennovo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import unnamed.IdResources;
import unnamed.LayoutResources;

public class GenericActivity extends ActionBarActivity {
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_generic);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String fragmentClassName = getIntent().getExtras().getString("fragment_class");
        // After recreation the fragment manager restores the fragment under this tag, so it is
        // reused instead of a second copy being added.
        fragment = getSupportFragmentManager().findFragmentByTag("genericTag");
        if (fragment == null) {
            try {
                fragment = (Fragment) Class.forName(fragmentClassName).newInstance();
                fragment.setArguments(getIntent().getExtras());

                getSupportFragmentManager().beginTransaction().add(IdResources.contentZ, fragment,
                        "genericTag").commit();
                // Runs the add right away so the fragment is attached before onCreate returns.
                getSupportFragmentManager().executePendingTransactions();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // When this activity is the root of its task, MainActivity is started first, so going
            // up leads to the main screen instead of leaving the task empty.
            if (isTaskRoot()) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
