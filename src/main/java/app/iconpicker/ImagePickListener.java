package app.iconpicker;

/**
 * Listener of a SelectAppDialog, told which installed app was picked. The icon details screen's
 * DetailsActionHandler is the one implementation; the pick handler reaches its activity through a
 * cast, so the type declares no methods.
 */
public interface ImagePickListener {
}
