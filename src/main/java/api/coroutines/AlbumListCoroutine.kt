/*
 * Fetches one page of a shop's album list, sized by perPage.
 */
package api.coroutines

suspend fun AlbumListCoroutine(shopId: Int, page: Int, perPage: Int): AlbumListData =
    WebApiClient.webApiService.getAlbumList(shopId, page, perPage)
