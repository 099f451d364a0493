/*
 * Epoxy model that binds a loadable movie to a FilmItemHolder. A loading item shows placeholders,
 * and a loaded one fills the image, title and hours and wires the click. unbind clears the
 * listener and the image so a recycled cell keeps nothing from its previous item.
 */
package it.quanolio.shopping.ui.rows.types.films.list.view

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.home.movies.common.MovieItem

@EpoxyModelClass(layout = R.layout.item_movie_list)
abstract class FilmsListItem : EpoxyModelWithHolder<FilmItemHolder>() {
    @EpoxyAttribute
    var item: Loadable<MovieItem> = Loadable.LoadingObject()

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    override fun bind(holder: FilmItemHolder) {
        // Copying the property into a local lets the compiler smart-cast it to Data in the branch
        // below.
        when (val item = item) {
            is Loadable.LoadingObject -> holder.showLoading()
            is Loadable.Data -> {
                holder.hideLoading()
                holder.image.loadImage(item.data.image?.urls?.mobile)
                holder.title.text = item.data.title
                holder.playingHours.text = item.data.playingHours
                // Only loaded items get a listener here, so a loading cell stays unclickable after
                // unbind has cleared it.
                holder.container.setOnClickListener {
                    clickAction.invoke()
                }
            }
        }
    }

    override fun unbind(holder: FilmItemHolder) {
        super.unbind(holder)
        holder.container.setOnClickListener(null)
        holder.image.setImageResource(R.color.light)
    }
}
