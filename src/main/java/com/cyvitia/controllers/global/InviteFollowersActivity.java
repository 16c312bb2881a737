/*
 * Fills a ListView from a UserOverviewLoader and keeps each row's choice as a flag on its adapter
 * item, which is read only when the confirm item is chosen. Each finished load clears the adapter
 * and wraps every user anew, so a reload drops the choices made so far, and a loader reset leaves
 * the list empty.
 */
package com.cyvitia.controllers.global;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.models.Invite;
import com.cyvitia.models.User;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's followers; a tap toggles one, the confirm item returns the checked ones as
 * "invites" (ArrayList of Invite).
 */
public class InviteFollowersActivity extends SherlockFragmentActivity implements LoaderManager.LoaderCallbacks<Object> {

  private InviteFollowersAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ListView list = new ListView(this);
    setContentView(list);
    adapter = new InviteFollowersAdapter(this, this);
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectableUser item = adapter.getItem(position);
        // Flipping the flag does not redraw the row by itself; the notify call makes the list ask
        // the adapter for its views again so the new state shows.
        item.checked = !item.checked;
        adapter.notifyDataSetChanged();
      }
    });
    // Loader id 0, no arguments; initLoader reuses a loader already registered under that id, so a
    // recreated activity gets the loaded data back without starting a new load.
    getSupportLoaderManager().initLoader(0, null, this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getSupportMenuInflater().inflate(IdResources.invite_followers, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == ResourceIds.com_cyvitia_menu_invite_followers_confirm) {
      ArrayList<Invite> invites = new ArrayList<Invite>();
      for (int i = 0; i < adapter.getCount(); i++) {
        SelectableUser selectable = adapter.getItem(i);
        if (selectable.checked) {
          Invite invite = new Invite();
          invite.type = Invite.InviteType.CYVITIA;
          invite.name = selectable.user.getFullName();
          invite.sourceId = selectable.user.userId;
          invites.add(invite);
        }
      }
      // The invites keep the adapter's row order; with no row checked the list is empty but the
      // result is still RESULT_OK.
      setResult(RESULT_OK, new Intent().putExtra("invites", invites));
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Loader<Object> onCreateLoader(int id, Bundle args) {
    return new UserOverviewLoader(this);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onLoadFinished(Loader<Object> loader, Object data) {
    adapter.clear();
    // The loader's result is taken to be a List of User; anything else fails this cast.
    for (User user : (List<User>) data) {
      adapter.add(new SelectableUser(this, user));
    }
  }

  @Override
  public void onLoaderReset(Loader<Object> loader) {
    adapter.clear();
  }
}
