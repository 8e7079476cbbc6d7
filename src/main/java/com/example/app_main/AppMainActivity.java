/*
 * Hosts the main screen: a navigation drawer wrapped around a navigation host whose start page is
 * the tabbed main fragment. The drawer cannot be swiped open and opens only when the fragment's
 * menu button calls onMainMenuClick. Picking the order item sends the host to the order page.
 */
package com.example.app_main;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import cn.tellavel.lib_core.utils.StatusBarUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.app_main.fragments.AppMainFragment;

/**
 * 应用主界面
 *
 */
@Route(path = "/main/index")
public class AppMainActivity extends AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener,AppMainFragment.OnFragmentInteractionListener {

  private DrawerLayout drawer;

    @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.StatusBarLightMode(this);
    setContentView(R.layout.app_main_activity);
    drawer = findViewById(R.id.drawer_layout);
    // Locked closed, the drawer ignores edge swipes, but the openDrawer call in onMainMenuClick
    // can still open it.
    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    NavigationView navigationView = findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);

  }

  @Override
  public void onBackPressed() {
    // Back first closes an open drawer, and only reaches the default handling when the drawer is
    // already closed.
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    int id = item.getItemId();
    if(id == R.id.nav_user_oder){
      NavController  navController= Navigation.findNavController(this, R.id.app_main_fragment);
      navController.navigate(R.id.action_appMainFragment_to_orderFragment);
    }
    // Every item closes the drawer, including items with no action, and returning true marks the
    // item as selected.
    drawer.closeDrawer(GravityCompat.START);
    return true;

  }

  @Override
  public void onMainMenuClick() {
    if(drawer.isDrawerOpen(GravityCompat.START)){
      drawer.closeDrawer(GravityCompat.START);
    }else{
      drawer.openDrawer(GravityCompat.START);
    }
  }
}
