package comz.cbr.watcdogGraph.gui.form;

/**
 * Класс, уточнающий стандартную ошибку программы
 */
public class BadNumberException extends NumberFormatException {
}
